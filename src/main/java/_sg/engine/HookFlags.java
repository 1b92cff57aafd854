/*
 * Holds a global hooked flag; loading the class also creates an EmptyHolder.
 */
package _sg.engine;

public class HookFlags {
    public  static boolean hooked = false;

    static {
        new EmptyHolder();
    }

    public  static  class EmptyHolder{

    }

}
