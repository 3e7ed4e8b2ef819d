/*
 * Checks the language setting and the translation folders. Under es-rES qualifiers, the first test
 * picks a language in settings and checks that a screen opened from the main panel after it
 * resumes shows German text. The second test parses each offered res/values-xx folder as plain
 * XML. Each folder must hold the same string names and the same string-array lengths as the
 * default folder.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.idle;
import static com.welvonor.JobsTestSupport.nextStarted;
import static com.welvonor.JobsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** The language chosen in settings, and the translations every offered language needs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class IdiomaJobsTest {

	@Test
	public void languageChosenInSettingsShowsScreensInItOnceMainPanelResumes() {
		ActivityController<welvoNorActivity> c = Robolectric.buildActivity(welvoNorActivity.class).setup();
		welvoNorActivity main = c.get();
		// On first launch, the main panel starts the settings screen on its own, not for a result.
		AjustesActivity a = nextStarted(main, AjustesActivity.class); // first launch opens settings
		idle();
		((Spinner) a.findViewById(R.id.spinner_idioma)).setSelection(5); // de_DE
		idle();
		assertEquals("de_DE", utils.getIdioma(main));

		// The main panel applies the language only on resume, after which the competitions title
		// reads "Wettbewerbe".
		c.pause().resume();
		assertTrue(main.findViewById(R.id.mainCompeticionsButton).performClick());
		CompeticionsActivity comp = nextStarted(main, CompeticionsActivity.class);
		assertEquals("Wettbewerbe", text(comp, R.id.competicions));
	}

	@Test
	public void everyLanguageHoldsEveryStringAndArrayOfTheDefault() throws Exception {
		Map<String, Integer> def = recursos("values");
		// A missing or extra name, or a different array length, fails with the folder's name.
		for (String l : new String[] { "en", "ca", "gl", "it", "de", "pt" }) {
			assertEquals("values-" + l, def, recursos("values-" + l));
		}
	}

	/** Name of each string (-1) and string-array (its length) in a res/values* folder. */
	private static Map<String, Integer> recursos(String carpeta) throws Exception {
		// Strings map to −1 and arrays to "array/" plus their name with their item count, so a
		// string and an array sharing a name stay apart. Both files must exist in every folder, or
		// parsing throws.
		Map<String, Integer> m = new HashMap<String, Integer>();
		for (String f : new String[] { "strings.xml", "arrays.xml" }) {
			Element r = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File("src/main/res/" + carpeta, f)).getDocumentElement();
			NodeList s = r.getElementsByTagName("string");
			for (int i = 0; i < s.getLength(); i++) m.put(((Element) s.item(i)).getAttribute("name"), -1);
			NodeList a = r.getElementsByTagName("string-array");
			for (int i = 0; i < a.getLength(); i++)
				m.put("array/" + ((Element) a.item(i)).getAttribute("name"), ((Element) a.item(i)).getElementsByTagName("item").getLength());
		}
		return m;
	}
}
