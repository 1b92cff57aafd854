package _sg.hook;

import top.dalnerio.pine.Pine;

/**
 * Base of the SDK's method hooks: the hook library calls beforeCall with each hooked call.
 */
public abstract class HookInterceptor extends Pine.MethodHook {
}
