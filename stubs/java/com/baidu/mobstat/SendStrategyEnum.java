// Stand-in for Baidu Mobstat (com.baidu.mobstat): the log send strategy passed to
// StatService.setSendLogStrategy. Only the value the app uses.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
