package com.welvonor;

import static com.welvonor.JobsTestSupport.num;
import static com.welvonor.JobsTestSupport.type;

import android.widget.DatePicker;

import org.robolectric.Robolectric;

/** Shared by the squad and player-tab tests: the new-player form, typed in, and saved. */
final class PlantillaFixture {

	/** JugadorNouActivity with name, surname, height and weight typed and born 5 March 2001; not saved yet. */
	static JugadorNouActivity formulari(String nom, String cognom1, String altura, String pes) {
		JugadorNouActivity a = Robolectric.buildActivity(JugadorNouActivity.class).setup().get();
		type(a, R.id.nom, nom);
		type(a, R.id.cognom1, cognom1);
		type(a, R.id.altura, altura);
		type(a, R.id.pes, pes);
		((DatePicker) a.findViewById(R.id.dataNaixement)).updateDate(2001, 2, 5);
		return a;
	}

	/** Saves the form and returns the new player's idpersona. */
	static int desa(JugadorNouActivity a) {
		a.findViewById(R.id.botoAcceptar).performClick();
		return num("SELECT max(idpersona) FROM persona");
	}
}
