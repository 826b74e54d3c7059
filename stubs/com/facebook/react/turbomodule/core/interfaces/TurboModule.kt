// Stand-in for React Native's TurboModule marker interface (see README).
package com.facebook.react.turbomodule.core.interfaces

interface TurboModule
