/*
 * Empty subclass of d, one level further down from c, with no added members.
 */
package _sg.s0;

public class e extends d {
    public e() {
    }
}
