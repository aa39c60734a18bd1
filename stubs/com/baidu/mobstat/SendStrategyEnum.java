// Stand-in for Baidu mobile statistics (com.baidu.mobstat.SendStrategyEnum): the send strategy
// the callers pass to StatService.setSendLogStrategy, which records nothing.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
