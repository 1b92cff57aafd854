package com.brinetec.android.plugin.keyboard;

/** The type of CreditKeyboard.helper; the keyboard sets and reads nothing through it. */
final class KeyboardHelper {
}
