/*
 * Empty subclass of c that adds only a public constructor.
 */
package _sg.s0;

public class d extends c {

    public d() {}
}
