/*
 * Empty subclass that adds nothing to ThrowableSuppressorImpl beyond this name.
 */
package _sg.r0;

public class a_2 extends _sg.compatimpl.ThrowableSuppressorImpl {}
