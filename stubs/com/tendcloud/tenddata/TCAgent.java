// Stand-in for the TalkingData analytics SDK, which is not served here: prints each event.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent
{
	public static void onEvent(Context context, String eventId, String label)
	{
		System.out.println("TCAgent event " + eventId + ": " + label);
	}
}
