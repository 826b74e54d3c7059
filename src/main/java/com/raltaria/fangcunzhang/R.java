package com.raltaria.fangcunzhang;

/** Application resources for code. */
public final class R {

  private R() {}

  /** Color resources. */
  public static final class color {
    public static int ic_launcher_background = 0x7f06006d;
    public static int launch_bg = 0x7f06006e;

    private color() {}
  }

  /** Drawable resources. */
  public static final class drawable {
    public static int launch_logo = 0x7f0800b5;
    public static int launch_screen = 0x7f0800b6;
    public static int launch_wordmark = 0x7f0800b7;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0800f4;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0800f5;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0800f6;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0800f7;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0800f8;
    public static int rn_edit_text_material = 0x7f08010a;

    private drawable() {}
  }

  /** Integer resources. */
  public static final class integer {
    public static int react_native_dev_server_port = 0x7f0a0046;

    private integer() {}
  }

  /** Mipmap resources. */
  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_foreground = 0x7f0e0001;
    public static int ic_launcher_monochrome = 0x7f0e0002;
    public static int ic_launcher_round = 0x7f0e0003;

    private mipmap() {}
  }

  /** Raw file resources. */
  public static final class raw {
    public static int keep = 0x7f100000;

    private raw() {}
  }

  /** String resources. */
  public static final class string {
    public static int app_name = 0x7f11001d;
    public static int react_native_dev_server_ip = 0x7f1100f4;

    private string() {}
  }

  /** Style resources. */
  public static final class style {
    public static int AppTheme = 0x7f12000d;
    public static int LaunchTheme = 0x7f12012c;

    private style() {}
  }

  /** XML resources. */
  public static final class xml {
    public static int file_paths = 0x7f140000;

    private xml() {}
  }
}
