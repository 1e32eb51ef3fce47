// Stand-in for React Native's ReactInstanceManager: a plain handle, the JS runtime is not here.
package com.facebook.react;

public class ReactInstanceManager {
}
