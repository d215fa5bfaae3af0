/*
 * Checks with Robolectric that clicking the About screen's back view makes the activity finish.
 */
package com.elbetor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAvtivityTest {

	@Test
	public void backButtonFinishesThePage() {
		AboutAvtivity about = Robolectric.buildActivity(AboutAvtivity.class).setup().get();
		assertFalse(about.isFinishing());
		// performClick returns true only when a click listener is set, so this also fails if the
		// view has none.
		assertTrue(about.findViewById(R.id.about_back).performClick());
		assertTrue(about.isFinishing());
	}
}
