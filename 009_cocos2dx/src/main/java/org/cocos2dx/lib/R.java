package org.cocos2dx.lib;

public final class R
{
	private R(){}
	
	public static final class string
	{
		private string() {}
		public static final int done = 0x7f080004;
		public static final int go = 0x7f080005;
		public static final int next = 0x7f080006;
		public static final int search = 0x7f080007;
		public static final int send = 0x7f080008;
		
	}
	

	
}
