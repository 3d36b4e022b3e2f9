/*
 * Stand-in for the Crashlytics kit (not served by any registry here): it reports nothing.
 */
package com.crashlytics.android;

/**
 * Empty here, unlike the Crashlytics kit class, which offers static calls such as log and
 * logException.
 */
public class Crashlytics {
}
