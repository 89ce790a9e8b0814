// Stand-in for Banner's click listener (the obfuscated com.youth.banner.a.b, OnBannerListener):
// told the position of the image that was tapped.
package com.youth.banner.a;

public interface b {
    void OnBannerClick(int position);
}
