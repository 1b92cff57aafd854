/*
 * Empty base class with only a public no-argument constructor.
 */
package _sg.s0;

public class c {

    public c() {}
}
