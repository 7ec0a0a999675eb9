// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.aop;

/** What an advice is attached to; the chat screen hands itself in. */
public interface Pointcut {
}
