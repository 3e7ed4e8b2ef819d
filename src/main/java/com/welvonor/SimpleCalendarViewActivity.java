/*
 * Full-screen month calendar that keeps the shown month and year in fields and builds a new
 * GridCellAdapter whenever they change or the screen resumes. Each adapter computes the blank
 * cells and the month length, then loads the month's matches and trainings for the team read in
 * onCreate. It counts them per day in two arrays indexed by day number, and getView turns those
 * counts into a colour and a label.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.entrenament.entrenaments;
import com.welvonor.entrenament.entreno;
import com.welvonor.partits.partit_com;
import com.welvonor.partits.partits;
import com.welvonor.utils.utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month calendar of the active team. Days with a match, a training or both are coloured and show
 * how many events they hold; a tap on a day opens its list (CalendariDiaLlistaActivity) with the
 * day as a yyyymmdd int, month 1-based as the matches and trainings store it. The week starts on
 * Sunday.
 */
public class SimpleCalendarViewActivity extends Activity implements View.OnClickListener {
	
	private static final int[] MESOS = {R.string.gener, R.string.febrer, R.string.marc, R.string.abril,
		R.string.maig, R.string.juny, R.string.juliol, R.string.agost, R.string.setembre,
		R.string.octubre, R.string.novembre, R.string.desembre};
	
	private ImageView prevMonth;
	private ImageView nextMonth;
	private TextView currentMonth;
	private GridView calendarView;
	private int month; // 1-12
	private int year;
	private int idequip;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.simple_calendar_view);
		
		idequip = utils.getEquipActiu(getApplicationContext());
		
		Calendar avui = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to keep month in the 1-12 range the rest of
		// the class uses.
		month = avui.get(Calendar.MONTH) + 1;
		year = avui.get(Calendar.YEAR);
		
		prevMonth = (ImageView) findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		utils.fontTitol(currentMonth, getApplicationContext());
		calendarView = (GridView) findViewById(R.id.calendar);
	}
	
	/**
	 * onResume also runs right after onCreate, so this is where the first month is drawn.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt here so that a match or training changed from the day list shows on return.
		setGridCellAdapterToDate(month, year);
	}
	
	@Override
	public void onClick(View v) {
		if (v == prevMonth) {
			month--;
			// Stepping back from month 1 wraps to December of the previous year; the forward
			// branch wraps the same way.
			if (month < 1) { month = 12; year--; }
		} else if (v == nextMonth) {
			month++;
			if (month > 12) { month = 1; year++; }
		}
		setGridCellAdapterToDate(month, year);
	}
	
	private void setGridCellAdapterToDate(int month, int year) {
		currentMonth.setText(getString(MESOS[month - 1]) + " " + year);
		calendarView.setAdapter(new GridCellAdapter(this, month, year));
	}
	
	/**
	 * One cell per day of the month, after blank cells up to the weekday of the 1st.
	 */
	public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {
		private final Context context;
		private final int month;
		private final int year;
		private final int blancs;
		private final int dies;
		private final int[] numPartits = new int[32];
		private final int[] numEntrenos = new int[32];
		private int diaAvui = 0;
		
		public GridCellAdapter(Context context, int month, int year) {
			this.context = context;
			this.month = month;
			this.year = year;
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time fields so only the year, month and day set next are
			// used.
			cal.clear();
			cal.set(year, month - 1, 1);
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so blancs is 0 to 6; a month whose
			// 1st is a Wednesday (4) gets 3 blank cells.
			blancs = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			dies = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			Calendar avui = Calendar.getInstance();
			if ((avui.get(Calendar.YEAR) == year) && (avui.get(Calendar.MONTH) + 1 == month)) {
				diaAvui = avui.get(Calendar.DAY_OF_MONTH);
			}
			
			// Events of the month, dates as yyyymmdd with the month 1-based
			int datini = year * 10000 + month * 100 + 1;
			// Day 31 is used for every month; no day exceeds 31, so the range covers the whole
			// month, e.g. year*10000 + 201 to year*10000 + 231 for February.
			int datfin = year * 10000 + month * 100 + 31;
			try {
				ArrayList<partit_com> pl = new partits().llistaPartitsData(getApplicationContext(), idequip, datini, datfin);
				for (int i = 0; i < pl.size(); i++) {
					// The last two digits of a yyyymmdd date are the day, so a date ending in 05
					// adds to slot 5; the arrays have 32 slots, so days 1 to 31 index directly.
					numPartits[pl.get(i).getP().getData() % 100]++;
				}
				ArrayList<entreno> el = new entrenaments(getApplicationContext(), idequip).llistaEntrenosData(datini, datfin);
				for (int i = 0; i < el.size(); i++) {
					numEntrenos[el.get(i).getData_inici() % 100]++;
				}
			} catch (Exception e) {
				// On failure the counts gathered so far are kept and the grid still shows, with
				// the error in a toast.
				utils.mostraToast(e.getMessage(), getApplicationContext());
			}
		}
		
		public int getCount() {
			return blancs + dies;
		}
		
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
			}
			Button gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			TextView num_events = (TextView) row.findViewById(R.id.num_events_per_day);
			// With 3 blank cells, positions 0-2 give days -2 to 0 and position 3 gives day 1.
			int dia = position - blancs + 1;
			
			gridcell.setOnClickListener(this);
			gridcell.setTag(dia);
			gridcell.setTextColor(getResources().getColor(dia == diaAvui ? R.color.red : R.color.black));
			// Cells are recycled, so the count text, visibility and background are reset for every
			// position.
			num_events.setText("");
			if (dia < 1) {
				// Blank cell before the 1st
				gridcell.setText("");
				// The blank cell stays in the grid so the 1st still lands under its weekday; only
				// the button is hidden.
				gridcell.setVisibility(View.INVISIBLE);
				return row;
			}
			gridcell.setVisibility(View.VISIBLE);
			gridcell.setText(Integer.toString(dia));
			
			int n = numPartits[dia] + numEntrenos[dia];
			// Days with both kinds get one colour, days with only matches or only trainings get
			// their own, and empty days keep the default selector.
			if ((numPartits[dia] > 0) && (numEntrenos[dia] > 0)) {
				gridcell.setBackgroundColor(getResources().getColor(R.color.taronja_clar));
			} else if (numPartits[dia] > 0) {
				gridcell.setBackgroundColor(getResources().getColor(R.color.groc));
			} else if (numEntrenos[dia] > 0) {
				gridcell.setBackgroundColor(getResources().getColor(R.color.verd));
			} else {
				gridcell.setBackgroundResource(R.drawable.calendar_button_selector);
			}
			if (n > 0) {
				num_events.setText(Integer.toString(n));
			}
			return row;
		}
		
		@Override
		public void onClick(View view) {
			int dia = (Integer) view.getTag();
			Intent i = new Intent(SimpleCalendarViewActivity.this, CalendariDiaLlistaActivity.class);
			// The tag holds the day, so month 3 and day 5 add 305 to year * 10000.
			i.putExtra("data", year * 10000 + month * 100 + dia);
			startActivity(i);
		}
	}

}
