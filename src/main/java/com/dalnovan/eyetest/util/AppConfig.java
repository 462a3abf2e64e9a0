/*
 * Holds one compile-time switch, DEBUG, fixed to false.
 */
package com.dalnovan.eyetest.util;

public class AppConfig {
        public static final boolean DEBUG = false;
}
