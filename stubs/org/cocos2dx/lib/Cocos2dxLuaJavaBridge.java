// Stand-in for the cocos2d-x engine's bridge to Lua (the game's Lua is not in this repo): each call
// to a Lua global function is printed and kept in CALLS, {function, value}, for tests to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String[]> CALLS = new ArrayList<String[]>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("Lua " + luaFunctionName + "(" + value + ")");
		CALLS.add(new String[] { luaFunctionName, value });
		return 0;
	}
}
