// Stand-in for React Native's ReactApplication (see README): the application that owns the host.
package com.facebook.react

interface ReactApplication {
  val reactHost: ReactHost?
}
