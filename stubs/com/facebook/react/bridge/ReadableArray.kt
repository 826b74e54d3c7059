// Stand-in for React Native's ReadableArray (see README): a JavaScript array; no member is called.
package com.facebook.react.bridge

interface ReadableArray
