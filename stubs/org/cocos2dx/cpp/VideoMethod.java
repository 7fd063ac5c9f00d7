// Stand-in for the video-ad player (ad services are not rebuilt here): counts the videos started.
package org.cocos2dx.cpp;

public class VideoMethod {
	public int played = 0;

	public void realStartPlayVideo(){
		played++;
	}
}
