// Stand-in for Umeng's share board item (a share service, not rebuilt here).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
