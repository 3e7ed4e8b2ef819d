/*
 * Shows the events of a match as list rows, each built from one layout resource. getView reuses
 * the recycled row that the list passes in, or inflates a new one, and then bindData fills in
 * three things: an icon chosen by event id, a name, and the time. To build the name, bindData
 * looks up the player (jugador), the match (partit), the team (equip) or the rival, using the
 * row's context. Any exception from those lookups is logged and does not stop the time from being
 * shown. setList only swaps the list reference.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.rival;
import com.welvonor.partits.partit;
import com.welvonor.partits.partit_event;

import java.util.ArrayList;

public class PartitEventAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<partit_event> data;

	public PartitEventAdapter(Context context, int resource,
			ArrayList<partit_event> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<partit_event> llista) {
		// Only the reference changes, so the caller must call notifyDataSetChanged for the list
		// view to read the count and rows again.
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}
		return bindData(view, position);
	}

	public View bindData(View view, int position) {
		// A null entry leaves the row untouched, so a recycled view keeps whatever it showed
		// before.
		if (data.get(position) != null) {
			partit_event item = data.get(position);
			ImageView foto = (ImageView) view.findViewById(R.id.event_icon);
			int i = item.getIdevent();
			// An event id outside 0 to 15 reaches the default case and sets no icon, so a recycled
			// row keeps its previous one.
			switch (i) {
			case 0:
				foto.setImageResource(R.drawable.ic_directe_goal);
				break;
			case 1:
				foto.setImageResource(R.drawable.ic_directe_groga);
				break;
			case 2:
				foto.setImageResource(R.drawable.ic_directe_vermella);
				break;
			case 3:
				foto.setImageResource(R.drawable.ic_directe_canvi);
				break;
			case 4:
				foto.setImageResource(R.drawable.ic_directe_assitencia);
				break;
			case 5:
				foto.setImageResource(R.drawable.ic_directe_foradejoc);
				break;
			case 6:
				foto.setImageResource(R.drawable.ic_directe_falta);
				break;
			case 7:
				foto.setImageResource(R.drawable.ic_directe_penalti);
				break;
			case 8:
				foto.setImageResource(R.drawable.ic_directe_corner);
				break;
			case 9:
				foto.setImageResource(R.drawable.ic_directe_talldejoc);
				break;
			case 10:
				foto.setImageResource(R.drawable.ic_directe_desc);
				break;
			case 11:
				foto.setImageResource(R.drawable.ic_directe_lesio);
				break;
			case 12:
				foto.setImageResource(R.drawable.ic_directe_xutporta);
				break;
			case 13:
				foto.setImageResource(R.drawable.ic_directe_xutfora);
				break;
			case 14:
				foto.setImageResource(R.drawable.ic_directe_xutpal);
				break;
			case 15:
				foto.setImageResource(R.drawable.ic_directe_regat);
				break;
			default:
				break;
			}

			try {
				TextView nom = (TextView) view.findViewById(R.id.partit_event_llista_nom);
				// The colour is reset on every bind because the rival branch below turns the text
				// dark red, and a recycled row would otherwise keep that colour.
				nom.setTextColor(view.getContext().getResources().getColor(R.color.journal_entry_listitem_text_color));
				// The name is cleared before the lookups, so if one of them throws, the row shows
				// an empty name instead of another row's name.
				nom.setText("");
				// A value of 1 takes the player or team branch. Any other value shows the rival's
				// name from the match.
				if (item.getFavorable() == 1) {
					if (item.getIdjugador() > 0) {
						jugador j1 = new jugador().RecuperarInfoJugador(view.getContext(),item.getIdjugador());
						// Event 3 involves two players, idjugador and idjugador2, and their names
						// are joined with " - ".
						if (item.getIdevent() == 3) {
							jugador j2 = new jugador().RecuperarInfoJugador(view.getContext(),item.getIdjugador2());
							// Aliases are used only when both are non-empty. Otherwise both first
							// names are shown.
							if (j1.getAlias().equals("") || j2.getAlias().equals("")) {
								nom.setText(j1.getNom() + " - " + j2.getNom());
							} else {
								nom.setText(j1.getAlias() + " - " + j2.getAlias());
							}
						} else {
							if (!j1.getAlias().equals("")) {
								nom.setText(j1.getAlias());
							} else {
								// With no alias, the first name and both surnames are joined with
								// single spaces, so an empty second surname leaves a trailing
								// space.
								nom.setText(j1.getNom() + " " + j1.getCognom1()+ " " + j1.getCognom2());
							}
						}
					} else {
						// When the player id is 0 or less, the name comes from the team that the
						// event's match points to.
						partit par = new partit().RecuperarInfoPartit(view.getContext(),item.getIdpartit());
						equip e = equip.recuperarInfoEquip(par.getIdequip(), view.getContext());
						nom.setText(e.getNom());
					}
				} else {
					nom.setTextColor(view.getContext().getResources().getColor(R.color.dark_red));
					partit p = new partit().RecuperarInfoPartit(view.getContext(),item.getIdpartit());
					rival r = rival.recuperarInfoRival(p.getRival(),view.getContext());
					nom.setText(r.getNom());
				}
			} catch (Exception e) {
				Log.v("PartitEventAdapter", e.toString());
			}

			// Time of the event as mm:ss
			TextView dia = (TextView) view.findViewById(R.id.partit_event_llista_data);
			// The stored value is divided by 1000 to get whole seconds. For example, 125400 gives
			// 125 seconds, which becomes minuts 2 and segons 5, shown as "02:05".
			int segons = Math.round(item.getMinut() / 1000);
			int minuts = segons / 60;
			segons = segons - (minuts * 60);

			String segons_s;
			String minuts_s;
			
			// Both parts are padded to two digits. Minutes of 100 or more show three digits.
			if(segons <10) {
				segons_s = "0"+ Integer.toString(segons);
			} else {
				segons_s = Integer.toString(segons);
			}
			if(minuts <10) {
				minuts_s = "0" + Integer.toString(minuts);
			} else {
				minuts_s = Integer.toString(minuts);
			}		
			dia.setText(minuts_s + ":" + segons_s);
		}
		return view;
	}
}
