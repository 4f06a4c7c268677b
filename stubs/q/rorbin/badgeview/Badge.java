// Stand-in for BadgeView (q.rorbin.badgeview): only what this app calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Draws the badge over the target view. */
    Badge bindTarget(View target);

    /** Hides the badge until the next setBadgeText. */
    Badge hide(boolean animate);

    /** An empty text draws a dot. */
    Badge setBadgeText(String badgeText);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
