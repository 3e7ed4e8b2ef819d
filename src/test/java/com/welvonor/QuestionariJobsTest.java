/*
 * Drives the questionnaire screens through their real UI under Robolectric and checks each outcome
 * both on screen and in the SQLite tables, read back through the support class's one and execute
 * helpers. Every test starts from the freshly seeded database, which holds a single sample
 * questionnaire with id 1 linked to 16 questions, so new rows take id 2 for a questionnaire and 17
 * for a question. A screen opened from another is fetched with next, filled in, accepted, and
 * handed back with back so the caller refreshes. Edit, delete and view are modes set by a toolbar
 * button before a row is tapped.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Questionnaires, from the main panel's questionnaire button: the list, their questions, a player's answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionariJobsTest {

	/**
	 * Application context, used for string resources and for intents that start screens directly.
	 */
	final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Returns the drawable resource id an ImageView in the row was created from, via Robolectric's
	 * drawable shadow, so rows can be compared with R.drawable constants.
	 */
	static int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Today's date as the app shows it: Date.getYear counts from 1900 and getMonth from 0, so year
	 * Y, month M and day D become the integer Y*10000 + M*100 + D before utils.transformaData
	 * formats it.
	 */
	static String avui() {
		Date d = new Date();
		return utils.transformaData((d.getYear() + 1900) * 10000 + (d.getMonth() + 1) * 100 + d.getDate());
	}

	@Test
	public void listShowsTheSampleQuestionnaireWithItsDate() {
		QuestionariActivity list = Robolectric.buildActivity(QuestionariActivity.class).setup().get();
		// Only the seeded sample questionnaire is listed.
		assertEquals(1, rows(list, R.id.questionari_llista));
		View r = row(list, R.id.questionari_llista, 0);
		assertEquals(ctx.getString(R.string.c1_nom), text(r, R.id.questionari_llista_nom));
		// The sample's date is expected to match today's, formatted as avui builds it.
		assertEquals(avui(), text(r, R.id.questionari_llista_data));
	}

	@Test
	public void addEditAndDeleteQuestionnaires() throws Exception {
		QuestionariActivity list = Robolectric.buildActivity(QuestionariActivity.class).setup().get();
		click(list, R.id.questionari_nou);
		QuestionariAfegirEditarActivity form = next(list, QuestionariAfegirEditarActivity.class);
		type(form, R.id.questionari_nom, "Actitud");
		type(form, R.id.questionari_descripcio, "Despres del partit");
		click(form, R.id.botoAcceptar);
		// The form writes straight to the table, and the new questionnaire takes id 2, after the
		// sample's id 1.
		assertEquals("Despres del partit", one("SELECT descripcio FROM questionari WHERE idquestionari=2 AND nom='Actitud'"));
		// Returning to the list is what refreshes it, so the row count is checked only after back.
		back(list, form);
		assertEquals(2, rows(list, R.id.questionari_llista));

		// Edit mode: the next tapped row opens the form filled with that questionnaire, here row
		// 1, the one just added.
		click(list, R.id.questionari_editar);
		tapRow(list, R.id.questionari_llista, 1);
		form = next(list, QuestionariAfegirEditarActivity.class);
		assertEquals("Despres del partit", text(form, R.id.questionari_descripcio));
		type(form, R.id.questionari_nom, "Actitud i esforc");
		click(form, R.id.botoAcceptar);
		assertEquals("Actitud i esforc", one("SELECT nom FROM questionari WHERE idquestionari=2"));
		back(list, form);
		assertEquals("Actitud i esforc", text(row(list, R.id.questionari_llista, 1), R.id.questionari_llista_nom));

		// Delete mode asks for confirmation, and refusing must leave both questionnaires.
		click(list, R.id.questionari_borrar);
		tapRow(list, R.id.questionari_llista, 0);
		answer(false);
		assertEquals("2", one("SELECT count(*) FROM questionari"));
		tapRow(list, R.id.questionari_llista, 0);
		answer(true);
		// Confirming removes the sample and also its links to questions, so neither table keeps a
		// row for id 1.
		assertEquals("0|0", one("SELECT (SELECT count(*) FROM questionari WHERE idquestionari=1)||'|'||"
				+ "(SELECT count(*) FROM questionari_pregunta WHERE idquestionari=1)"));
		assertEquals(1, rows(list, R.id.questionari_llista));
	}

	@Test
	public void emptyNamesAreRefused() {
		// An id of -1 opens the form for a new questionnaire, and only the description is filled.
		Intent nou = new Intent(ctx, QuestionariAfegirEditarActivity.class).putExtra("idquestionari", -1);
		QuestionariAfegirEditarActivity q = Robolectric.buildActivity(QuestionariAfegirEditarActivity.class, nou).setup().get();
		type(q, R.id.questionari_descripcio, "sense nom");
		click(q, R.id.botoAcceptar);
		assertEquals(ctx.getString(R.string.inf_nom), ShadowToast.getTextOfLatestToast());
		// A refused save keeps the form open.
		assertFalse(q.isFinishing());
		// The question form is opened for questionnaire 1 and accepted with every field empty.
		Intent preg = new Intent(ctx, PreguntaAfegirEditarActivity.class).putExtra("idquestionari", 1);
		PreguntaAfegirEditarActivity p = Robolectric.buildActivity(PreguntaAfegirEditarActivity.class, preg).setup().get();
		// Reset so the toast checked next can only come from the question form.
		ShadowToast.reset();
		click(p, R.id.botoAcceptar);
		assertEquals(ctx.getString(R.string.inf_nom), ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		// Neither refusal stored anything: there is still the one questionnaire with its 16 seeded
		// questions.
		assertEquals("1|16", one("SELECT (SELECT count(*) FROM questionari)||'|'||(SELECT count(*) FROM pregunta)"));
	}

	@Test
	public void viewModeOpensTheQuestionsWithTheIconOfTheirKind() {
		QuestionariActivity list = Robolectric.buildActivity(QuestionariActivity.class).setup().get();
		click(list, R.id.questionari_view);
		tapRow(list, R.id.questionari_llista, 0);
		PreguntesActivity preguntes = next(list, PreguntesActivity.class);
		// View mode opens the question list of the tapped questionnaire with all 16 seeded
		// questions.
		assertEquals(16, rows(preguntes, R.id.pregunta_llista));
		View r = row(preguntes, R.id.pregunta_llista, 0);
		assertEquals(ctx.getString(R.string.c1_p1), text(r, R.id.pregunta_llista_nom));
		// Icons indexed by tipus: 0 yes/no, 1 five-star rating, 2 free text.
		int[] kinds = { R.drawable.ic_sino, R.drawable.ic_estrelles_5, R.drawable.ic_text };
		for (int k = 0; k < 16; k++) {
			// The kth question in idpregunta order, which the list is expected to follow row by
			// row.
			int tipus = Integer.parseInt(one("SELECT P.tipus FROM pregunta P, questionari_pregunta Q"
					+ " WHERE P.idpregunta=Q.idpregunta AND Q.idquestionari=1 ORDER BY P.idpregunta LIMIT 1 OFFSET ?", k));
			assertEquals(kinds[tipus], icon(row(preguntes, R.id.pregunta_llista, k), R.id.pregunta_icon));
		}
	}

	@Test
	public void addEditAndDeleteQuestions() throws Exception {
		Intent i = new Intent(ctx, PreguntesActivity.class).putExtra("idquestionari", 1);
		PreguntesActivity preguntes = Robolectric.buildActivity(PreguntesActivity.class, i).setup().get();
		click(preguntes, R.id.pregunta_nou);
		PreguntaAfegirEditarActivity form = next(preguntes, PreguntaAfegirEditarActivity.class);
		type(form, R.id.pregunta_nom, "Com descansa?");
		type(form, R.id.pregunta_descripcio, "Hores de son");
		((RadioButton) form.findViewById(R.id.pregunta_ucinc)).setChecked(true);
		// The five-star radio button stores tipus 1, and the new question is linked to
		// questionnaire 1 through questionari_pregunta.
		click(form, R.id.botoAcceptar);
		assertEquals("1|Hores de son|1", one("SELECT P.tipus||'|'||P.descripcio||'|'||Q.idquestionari FROM pregunta P, questionari_pregunta Q"
				+ " WHERE P.idpregunta=Q.idpregunta AND P.pregunta='Com descansa?'"));
		back(preguntes, form);
		assertEquals(17, rows(preguntes, R.id.pregunta_llista));
		// The new question is the 17th row, index 16, and shows the star icon of tipus 1.
		assertEquals(R.drawable.ic_estrelles_5, icon(row(preguntes, R.id.pregunta_llista, 16), R.id.pregunta_icon));

		click(preguntes, R.id.pregunta_editar);
		tapRow(preguntes, R.id.pregunta_llista, 16);
		form = next(preguntes, PreguntaAfegirEditarActivity.class);
		assertEquals("Hores de son", text(form, R.id.pregunta_descripcio));
		((RadioButton) form.findViewById(R.id.pregunta_texto)).setChecked(true);
		// Switching to the text radio button changes the stored tipus to 2 while the question text
		// stays.
		click(form, R.id.botoAcceptar);
		assertEquals("2|Com descansa?", one("SELECT tipus||'|'||pregunta FROM pregunta WHERE idpregunta=17"));
		back(preguntes, form);

		click(preguntes, R.id.pregunta_borrar);
		tapRow(preguntes, R.id.pregunta_llista, 16);
		// Deleting removes both the question row and its link to the questionnaire.
		answer(true);
		assertEquals("0|0", one("SELECT (SELECT count(*) FROM pregunta WHERE idpregunta=17)||'|'||"
				+ "(SELECT count(*) FROM questionari_pregunta WHERE idpregunta=17)"));
		assertEquals(16, rows(preguntes, R.id.pregunta_llista));
	}

	@Test
	public void answerTheQuestionnaireForAPlayer() {
		// A player with id 3 on the active team, whose person row is 5, gives the player list one
		// row to tap.
		execute("INSERT INTO persona (idpersona, nom, cognom1, cognom2, alias, foto, idequip, actiu) VALUES (5, 'Pere', 'Vidal', '', '', '', ?, 1)",
				utils.getEquipActiu(ctx));
		execute("INSERT INTO jugador (idjugador, idpersona, dorsal, actiu) VALUES (3, 5, 9, 1)");
		Intent i = new Intent(ctx, PreguntesActivity.class).putExtra("idquestionari", 1);
		PreguntesActivity preguntes = Robolectric.buildActivity(PreguntesActivity.class, i).setup().get();
		// The answer button first opens the player list, and the chosen player comes back as a
		// result.
		click(preguntes, R.id.pregunta_view);
		PlantillaLlistaActivity plantilla = next(preguntes, PlantillaLlistaActivity.class);
		tapRow(plantilla, R.id.llista_jugadors, 0);
		back(preguntes, plantilla);
		// Only after that result does the question list start the answers screen, fetched with
		// nextStarted.
		RespostesActivity respostes = nextStarted(preguntes, RespostesActivity.class);
		assertEquals(16, rows(respostes, R.id.resposta_llista));

		// one question of each kind, told by the icon of its row
		List<Integer> kinds = Arrays.asList(R.drawable.ic_sino, R.drawable.ic_estrelles_5, R.drawable.ic_text);
		Activity[] editors = new Activity[3];
		for (int k = 0; k < 16; k++) {
			// The row's icon tells the kind: the first row of each kind opens its editor, and
			// later rows of a kind already done are skipped.
			int tipus = kinds.indexOf(icon(row(respostes, R.id.resposta_llista, k), R.id.resposta_icon));
			if (editors[tipus] != null) continue;
			tapRow(respostes, R.id.resposta_llista, k);
			Class<? extends Activity> c = tipus == 0 ? RespostaSinoActivity.class
					: tipus == 1 ? RespostaUCincActivity.class : RespostaTexteActivity.class;
			Activity e = editors[tipus] = next(respostes, c);
			// Each editor gets one answer: no on a yes/no question, 4 stars, or the text Cansat.
			if (tipus == 0) ((RadioButton) e.findViewById(R.id.resposta_no)).setChecked(true);
			if (tipus == 1) ((RatingBar) e.findViewById(R.id.valoracio_bar)).setRating(4);
			if (tipus == 2) type(e, R.id.resposta_nom, "Cansat");
			click(e, R.id.botoAcceptar);
			// Stored as respostai then respostat: no becomes 0 with no text, 4 stars becomes 4,
			// and a text answer sets respostai to -1 and keeps the text.
			assertEquals(new String[] { "0|", "4|", "-1|Cansat" }[tipus], one("SELECT respostai||'|'||respostat FROM pregunta_jugador"
					+ " WHERE idjugador=3 AND idpregunta=?", e.getIntent().getIntExtra("idpregunta", 0)));
			// Back refreshes the answers screen, whose row must then show the answer: the
			// localized no, the star count, or the text.
			back(respostes, e);
			assertEquals(new String[] { ctx.getString(R.string.no), "4", "Cansat" }[tipus],
					text(row(respostes, R.id.resposta_llista, k), R.id.resposta_llista_valor));
		}
		// One stored answer per kind, three in all, for this player.
		assertEquals("3", one("SELECT count(*) FROM pregunta_jugador WHERE idjugador=3"));
		// row 0 (yes/no, answered "no" above) recycled for row 4 (yes/no, unanswered) shows no answer
		ListView lv = (ListView) respostes.findViewById(R.id.resposta_llista);
		// Passing row 0's view as convertView makes the adapter reuse it, so the value field must
		// be cleared rather than left showing the earlier no.
		assertEquals("", text(lv.getAdapter().getView(4, row(lv, 0), lv), R.id.resposta_llista_valor));
	}
}
