/*
 * Declares an empty final class with no fields or methods.
 */
package com.vellenia.shumei.ui.activity;

public final class MainActivity$11$$ExternalSyntheticBackport0 {}
