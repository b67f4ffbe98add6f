package standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The user's side of an activity's screen under Robolectric, for the host and the tests alike. */
public class Screen {
	/** The visible views of the screen, in order. */
	public static List<View> views(Activity a) {
		List<View> all = new ArrayList<View>();
		views(a.getWindow().getDecorView(), all);
		return all;
	}

	private static void views(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Clicks the first clickable view showing the text (or holding a view that does); false when none does. */
	public static boolean tap(Activity a, String text) {
		for (View v : views(a)) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
					if (p.isClickable()) {
						p.performClick();
						return true;
					}
				}
			}
		}
		return false;
	}
}
