/*
 * Creates and fills the app's SQLite database through Android's SQLiteOpenHelper, which calls
 * onCreate when no database file exists yet and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Both paths end in the same two steps: createTables builds 37 tables, then
 * insertInitialValues seeds one equip row, one temporada row, one competicio row, the
 * linea_demarcacio and demarcacio lists, sixteen material rows and one questionnaire with sixteen
 * questions, and writes matching defaults through utils. onUpgrade first runs deleteTables, so an
 * upgrade discards every stored row instead of migrating it. Seed text comes from string resources
 * through the Context kept by the constructor, so it is resolved in the locale active when the
 * tables are built.
 */
package com.welvonor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.welvonor.R;
import com.welvonor.utils.utils;

import java.io.File;
import java.util.Date;

/**
 * Opens db_welvonor.db and builds the whole schema and its seed data. Tables carry no foreign key
 * constraints; rows point to each other only through plain integer id columns, so deleting a row
 * never cascades or gets blocked.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Name of the database file that SQLiteOpenHelper opens in the app's private database
	 * directory; changing it makes the helper open, and if needed create, a different file,
	 * leaving the old one in place.
	 */
	private static final String DATABASE_NAME = "db_welvonor.db";	
	private static SQLiteDatabase mDb = null;	
	/**
	 * Schema version stored inside the database file. Raising it makes the next open call
	 * onUpgrade, which wipes and rebuilds everything. Lowering it below the stored value makes
	 * SQLiteOpenHelper call onDowngrade, which this class does not override, so the default
	 * behaviour applies.
	 */
	private static final int DATABASE_VERSION = 65;
	/**
	 * Context handed to the constructor and kept for the helper's whole lifetime;
	 * insertInitialValues reads string resources from it and passes it to the utils preference
	 * setters, so it must not be null when onCreate or onUpgrade runs.
	 */
	private Context mCtx = null;
	
	
	/**
	 * No database is opened here. SQLiteOpenHelper waits for the first getWritableDatabase or
	 * getReadableDatabase call, and that call is what triggers onCreate or onUpgrade and therefore
	 * the seed code below.
	 */
	public DataBaseHelper(Context ctx) {
		// Passing null as the cursor factory makes queries on this database return the platform's
		// default cursor type.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.mCtx = ctx;		
	}
 
	/**
	 * Called once for a brand-new file. Tables must exist before insertInitialValues writes to
	 * them, so the two calls cannot be swapped. SQLiteOpenHelper runs this inside a transaction,
	 * so an exception from either step rolls back every table and row created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);	
		insertInitialValues(db);
	}

    /**
     * Ignores oldVersion and newVersion: any version step, of any size, rebuilds the schema from
     * scratch and reseeds it. All user data in the listed tables is lost, and the preference
     * defaults written by insertInitialValues are written again.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    	// Dropping has to come first, because createTables uses plain CREATE TABLE without IF NOT
    	// EXISTS and would fail on any table that still exists.
    	deleteTables(db);
    	createTables(db);
    	insertInitialValues(db);
    }
    
    /**
     * Builds every table in one pass. The order of the statements carries no meaning because no
     * table declares a reference to another. Columns marked null accept missing values. Date-like
     * fields such as data, data_inici and data_naixement are plain integers, so the code that
     * writes them decides their encoding.
     */
    private void createTables(final SQLiteDatabase db) {
    	Log.v("DataBaseHelper", "createTables");
		// Team table. geox and geoy are declared float, which SQLite gives REAL affinity. actiu is
		// an integer flag column, as in several other tables below.
		db.execSQL("create table equip (idequip integer primary key autoincrement,nom text null, poblacio text null, direccio_camp text null, geox float null, geoy float null, color1 text null, color2 text null, color3 text null, "
				+ "id_usuari integer null, imatge_escut text null, actiu integer null)");		
		// Person record. idequip is a bare integer pointing at an equip row, with no constraint to
		// keep it valid. Phone numbers and postal code are stored as integers, so any leading
		// zeros or symbols in the input do not survive.
		db.execSQL("create table persona (idpersona integer primary key autoincrement,"
				+ "nom text null, "
				+ "cognom1 text null, "
				+ "cognom2 text null, "
				+ "altura integer null, "
				+ "pes integer null, "
				+ "data_naixement integer null, "
				+ "idequip integer null, "
				+ "data_alta_equip integer null, "
				+ "data_baixa_equip integer null, "
				+ "alias text null, "
				+ "telefon_mobil integer null, "
				+ "telefon_fixe integer null, "
				+ "direccio text null, "
				+ "poblacio text null, "
				+ "codi_postal integer null, "
				+ "nacionalitat text null, "
				+ "estat_civil text null, "
				+ "email text null,"
				+ "foto text null, "
				+ "actiu integer null)");		
		// Player row, joined to its persona row through idpersona. Name and contact data therefore
		// live only in persona, and a jugador row can exist with no matching persona.
		db.execSQL("create table jugador (idjugador integer primary key autoincrement,"
				+ "idpersona integer null, "
				+ "cama_dominant integer null, "
				+ "estat_fisic integer null, "
				+ "salari_mensual real null, "
				+ "dorsal integer null, "
				+ "actiu integer null)");		
		// Board row with its own autoincrement id and an idusuari column.
		db.execSQL("create table pissarra (idpissarra integer primary key autoincrement,idusuari integer null)");
		// Maps a board to a formacio. Because idpissarra is the primary key here, each board can
		// hold at most one formacio row.
		db.execSQL("create table pissarra_formacio (idpissarra integer primary key autoincrement,idformacio integer null)");
		db.execSQL("create table formacio (idformacio integer primary key autoincrement,nom text null,idtipus integer null, actiu integer null)");		
		// One placed item on a formation: the element used, its position (posx, posy), scale,
		// rotation, optional player and colour. Its own ideformacio key allows the same element to
		// appear many times in one formation.
		db.execSQL("create table element_formacio (ideformacio integer primary key autoincrement,"
				+ "idformacio  integer null,"
				+ "idelement integer null,"
				+ "posx integer null,"
				+ "posy integer null,"
				+ "scalex real null,"
				+ "scaley real null,"
				+ "rotacio real null,"
				+ "idjugador integer null,"
				+ "color integer null,"
				+ "observacio text null)");		
		// The key column is named idformacio even though the table holds formation types. A
		// formacio row refers to it through its idtipus column, not through a column named
		// idformacio.
		db.execSQL("create table tipus_formacio (idformacio integer primary key autoincrement,nom text null)");		
		db.execSQL("create table element (idelement integer primary key autoincrement,nom text null,imatge text null,categoria text null)");		
		// Training session for a team. data_inici, hora_inici and duracio are integers, so the
		// code that writes them sets their units and encoding.
		db.execSQL("create table entrenament (identreno integer primary key autoincrement,"
				+ "idequip integer null,"
				+ "nom text null,"
				+ "data_inici integer null,"
				+ "hora_inici integer null,"
				+ "duracio integer null,"
				+ "observacions text null, "
				+ "actiu integer null)");		
		// Links an exercici to an entrenament through its own autoincrement key, not a composite
		// one. The same exercise can therefore be added to one training several times, each time
		// with its own repetitions, series, duration and recovery.
		db.execSQL("create table exercici_entreno (idexeent integer primary key autoincrement,nom text null ,"
				+ "idexercici integer null ,"
				+ "identreno integer null,"				
				+ "repeticions integer null,"
				+ "series integer null,"
				+ "duracio integer null,"
				+ "recuperacio integer null)");
		// Exercise catalogue entry. idformacio can attach a drawn formation, and the remaining
		// integer columns hold the exercise's attributes.
		db.execSQL("create table exercici (idexercici integer primary key autoincrement,nom text null,descripcio text null,sistema integer null,"
				+ "aerobic integer null,"
				+ "pilota integer null,"
				+ "frecuencia_media integer null,"
				+ "numero_jugadors integer null,"
				+ "idformacio integer null,"
				+ "categoria integer null, "
				+ "actiu integer null)");		
		// Attendance of one player at one training. The composite key allows one row per
		// (identreno, idjugador) pair. A second plain insert of the same pair violates the key,
		// and SQLiteDatabase.insert then returns -1 instead of throwing.
		db.execSQL("create table entrenament_jugador (identreno integer,idjugador integer,"
				+ "assitencia integer null,"
				+ "motiu_noassitencia text null,"
				+ "completat integer null,"
				+ "motiu_nocompletat text null,"
				+ "valoracio integer null, PRIMARY KEY (identreno,idjugador))");		
		// Free-text notes. A note is tied to players, matches or trainings only through the three
		// pair tables that follow, so one note can be linked to several of them at once.
		db.execSQL("create table notes (idnota integer primary key autoincrement,datetime integer null,nota text null)");		
		db.execSQL("create table notes_jugador (idnota integer  ,idjugador integer , PRIMARY KEY (idnota,idjugador))");
		db.execSQL("create table notes_partit (idnota integer  ,idpartit integer , PRIMARY KEY (idnota,idpartit))");
		db.execSQL("create table notes_entreno (idnota integer  ,identreno integer , PRIMARY KEY (idnota,identreno))");		
		// Match row. idcompeticio and idtemporada are bare integer links, and rival is also an
		// integer column. Nothing in the schema enforces that these values exist in other tables.
		db.execSQL("create table partit (idpartit integer primary key autoincrement,"
				+ "idequip integer null,"
				+ "idcompeticio integer null,"
				+ "idtemporada integer null,"
				+ "data integer null,"
				+ "hora integer null,"				
				+ "rival integer null,"
				+ "estat integer null,"
				+ "local integer null,"
				+ "observacions text null, "
				+ "actiu integer null)");		
		// Per-player match record (valoracio, minuts, observacions). The composite key allows one
		// row per player per match.
		db.execSQL("create table partit_jugador (idpartit integer  ,idjugador integer ,"
				+ "valoracio integer null,"
				+ "minuts integer null,"
				+ "observacions text null , PRIMARY KEY (idpartit,idjugador))");		
		db.execSQL("create table partit_estat (idestat integer primary key autoincrement,nom text null,descripcio text null)");		
		db.execSQL("create table temporada (idtemporada integer primary key autoincrement,anyini integer null,anyfi integer null,observacions text null, actiu integer null)");		
		db.execSQL("create table competicio (idcompeticio integer primary key autoincrement,nom text null,descripcio text null,competicio_sistema integer null, actiu integer null)");
		// Match event with its own id, so any number of events can be recorded for the same player
		// in the same match. idjugador2 stores a second player for the same event, and minut
		// stores when it happened.
		db.execSQL("create table partit_event (idpartit_event integer primary key autoincrement,"
				+ "idpartit integer  ,"
				+ "idevent integer  ,"
				+ "idjugador integer ,"
				+ "idjugador2 integer ,"
				+ "favorable integer null,"
				+ "minut integer null)");
		db.execSQL("create table event (idevent integer primary key autoincrement,nom text null,event_sistema integer null,descripcio text null)");		
		// The key (idpartit, iddemarcacio) lets each position be filled at most once per match.
		// idpersona is not part of the key, so nothing stops the same person from being placed in
		// two positions.
		db.execSQL("create table partit_alineacio (idpartit integer ,iddemarcacio integer,idpersona integer null, PRIMARY KEY (idpartit,iddemarcacio))");
		// Declared integer primary key without autoincrement, so the id aliases the rowid. The
		// seed code supplies ids 1 to 23 explicitly rather than letting SQLite assign them.
		db.execSQL("create table demarcacio (iddemarcacio integer primary key,nom text null,descripcio text null,idlinea_demarcacio integer null)");
		// Rating of a player at a given position, one row per (idjugador, iddemarcacio) pair.
		db.execSQL("create table jugador_demarcacio (idjugador integer,iddemarcacio integer,valoracio integer null, PRIMARY KEY (idjugador,iddemarcacio))");
		// Ids 1 to 4 are supplied by the seed code. nom is declared integer, but SQLite's type
		// affinity keeps a non-numeric string as text, so the seeded names are stored unchanged.
		db.execSQL("create table linea_demarcacio (idlinea_demarcacio integer primary key,nom integer null)");
		// Opponent record with its own idequip, location and colour columns. This table's
		// coordinate columns are posX and posY, not the geox and geoy names used in equip.
		db.execSQL("create table rival (idrival integer primary key autoincrement,"
				+ "idequip integer null,"
				+ "nom text null,"
				+ "ciutat text null,"
				+ "nomestadi text null,"
				+ "direccioestadi text null,"
				+ "posX float null,"
				+ "posY float null,"
				+ "color1 text null,"
				+ "color2 text null,"
				+ "color3 text null,"
				+ "observacions text null, "
				+ "actiu integer null)");
		// Questionnaire header. The seed code writes data as a yyyymmdd-style integer.
		db.execSQL("create table questionari (idquestionari integer primary key autoincrement,nom text null,data integer null,descripcio text null)");
		// Question catalogue. tipus is an integer code; the seed uses the values 0, 1 and 2.
		db.execSQL("create table pregunta (idpregunta integer primary key autoincrement,pregunta text null,data integer null,tipus integer null,descripcio text null)");
		// Many-to-many link between questionari and pregunta, so one question can belong to
		// several questionnaires.
		db.execSQL("create table questionari_pregunta (idquestionari integer ,idpregunta integer, PRIMARY KEY (idquestionari,idpregunta))");
		// A player's answer to a question, with an integer field (respostai) and a text field
		// (respostat). The composite key keeps a single answer per player per question, not one
		// per questionnaire.
		db.execSQL("create table pregunta_jugador (idjugador integer ,idpregunta integer,respostai integer null,respostat text null, PRIMARY KEY (idjugador,idpregunta))");		
		// Equipment catalogue. rutaimatge holds a text path, and the seed stores it in the form
		// drawable/name.
		db.execSQL("create table material (idmaterial integer primary key autoincrement,nommaterial text null,descripciomaterial text null,rutaimatge text null)");
		// Units of one material used by one exercise, one row per pair.
		db.execSQL("create table material_exercici (idexercici integer ,idmaterialexercici integer,unitats integer null, PRIMARY KEY (idexercici,idmaterialexercici))");
		// Weight history. The key (idjugador, data) allows one weight per player per data value,
		// so a second reading with the same data value conflicts with the first.
		db.execSQL("create table pes_jugador (idjugador integer ,data integer,pes integer null, PRIMARY KEY (idjugador,data))");
		// One time value per (idexercici, idjugador) pair. Recording a new time for the same pair
		// requires an update or replace, not a second plain insert.
		db.execSQL("create table exercici_temps (idexercici integer ,idjugador integer,temps integer null, PRIMARY KEY (idexercici,idjugador))");
    }
 
    /**
     * Lists the same 37 tables that createTables builds. A table added there must also be added
     * here, or onUpgrade fails with "table already exists". IF EXISTS keeps the drop from failing
     * when a table is absent from the old file.
     */
    private void deleteTables(SQLiteDatabase db) {

    	db.execSQL("DROP TABLE IF EXISTS equip");
    	db.execSQL("DROP TABLE IF EXISTS persona");
    	db.execSQL("DROP TABLE IF EXISTS jugador");
    	db.execSQL("DROP TABLE IF EXISTS pissarra");
    	db.execSQL("DROP TABLE IF EXISTS pissarra_formacio");
    	db.execSQL("DROP TABLE IF EXISTS formacio");  
    	db.execSQL("DROP TABLE IF EXISTS element_formacio");
    	db.execSQL("DROP TABLE IF EXISTS tipus_formacio");        
    	db.execSQL("DROP TABLE IF EXISTS element");
    	db.execSQL("DROP TABLE IF EXISTS entrenament");
    	db.execSQL("DROP TABLE IF EXISTS exercici_entreno");
    	db.execSQL("DROP TABLE IF EXISTS exercici");
    	db.execSQL("DROP TABLE IF EXISTS entrenament_jugador");
    	db.execSQL("DROP TABLE IF EXISTS notes");
    	db.execSQL("DROP TABLE IF EXISTS notes_jugador");
    	db.execSQL("DROP TABLE IF EXISTS notes_partit");
    	db.execSQL("DROP TABLE IF EXISTS notes_entreno");
    	db.execSQL("DROP TABLE IF EXISTS partit");
    	db.execSQL("DROP TABLE IF EXISTS partit_jugador");
    	db.execSQL("DROP TABLE IF EXISTS partit_estat");
    	db.execSQL("DROP TABLE IF EXISTS temporada");
    	db.execSQL("DROP TABLE IF EXISTS competicio");
    	db.execSQL("DROP TABLE IF EXISTS partit_event");
    	db.execSQL("DROP TABLE IF EXISTS event");
    	db.execSQL("DROP TABLE IF EXISTS partit_alineacio");
    	db.execSQL("DROP TABLE IF EXISTS demarcacio");
    	db.execSQL("DROP TABLE IF EXISTS jugador_demarcacio");
    	db.execSQL("DROP TABLE IF EXISTS linea_demarcacio");
    	db.execSQL("DROP TABLE IF EXISTS rival");
    	db.execSQL("DROP TABLE IF EXISTS questionari");
    	db.execSQL("DROP TABLE IF EXISTS pregunta");
    	db.execSQL("DROP TABLE IF EXISTS questionari_pregunta");
    	db.execSQL("DROP TABLE IF EXISTS pregunta_jugador");
    	db.execSQL("DROP TABLE IF EXISTS material");
    	db.execSQL("DROP TABLE IF EXISTS material_exercici");
    	db.execSQL("DROP TABLE IF EXISTS pes_jugador");
    	db.execSQL("DROP TABLE IF EXISTS exercici_temps");
    }

    /**
     * Seeds defaults after the tables exist. The database inserts run inside SQLiteOpenHelper's
     * transaction, but the folder creation and the preference writes do not. If a later insert
     * throws, the rows are rolled back while the folder and preferences remain.
     */
    private void insertInitialValues(SQLiteDatabase db) {
    	//Inserir les configuracions i preferencies basiques de l'aplicacio    	
    	String rutaAlmacenamientoExterno = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"welvonor"+File.separator;
    	
    	// The target folder is a welvonor directory under the external storage root, built with a
    	// trailing separator.
    	try {			
			File f = new File(rutaAlmacenamientoExterno);
			// mkdirs also creates any missing parent folders. Its boolean result is not checked,
			// so a folder that could not be created goes unreported unless an exception is thrown.
			if (!f.exists()) { 		  
				f.mkdirs();
				
			}
		} catch (Exception e) {
			// Only thrown exceptions, for example a refused storage permission surfacing as
			// SecurityException, reach this log. Database creation continues either way.
			Log.v("Crear directori welvonor", e.toString());
		}    	
    	//afegim preferencies
    	utils.setSoundActiu(this.mCtx,1);
    	//unitat d'altura
    	utils.setUnitatAltura(this.mCtx, 0);
    	//unitat monetaria
    	utils.setUnitatMonetaria(this.mCtx, 0);
    	//unitat pes
    	utils.setUnitatPes(mCtx, 0);
    	
    	// One ContentValues object is reused or recreated for each group of inserts. Any key left
    	// from the previous group would be written into the next table, which is why most groups
    	// start with a new instance.
    	ContentValues initialValues = new ContentValues();
    	//afegim la dada del equip del usuari
    	initialValues.put("nom", mCtx.getString(R.string.elmeuequip));
    	// Fixed coordinates seeded for the team row; no other columns besides nom and actiu are
    	// set, so the rest stay null.
    	initialValues.put("geox", 40.73);
    	initialValues.put("geoy", 0.37);
    	
    	initialValues.put("actiu", 1);
    	// The table was just created (or dropped and recreated, which clears its autoincrement
    	// counter), so this first row receives idequip 1.
    	db.insert("equip", null, initialValues);
    	
    	// The 1 passed here is that first rowid; the preference only matches the team row as long
    	// as this is the first insert into equip.
    	utils.setEquipActiu(this.mCtx,1);
    	
    	//inserim temporada
    	initialValues = new ContentValues();
    	// The season years are fixed values rather than derived from the current date, so a fresh
    	// install always starts with the same season.
    	initialValues.put("anyini", 2012);
    	initialValues.put("anyfi", 2013);
    	initialValues.put("actiu", 1);
    	// As with equip, this is the first row of a fresh table and gets idtemporada 1, the value
    	// passed to setTemporadaActiu below.
    	db.insert("temporada", null, initialValues);
    	
    	utils.setTemporadaActiu(this.mCtx,1);
    	   
    	//Afegim linies de demarcacio
    	initialValues = new ContentValues();    	
    	// The same ContentValues is reused for all four lines. Each put overwrites both keys, so
    	// every insert writes a new id and name, ids 1 to 4.
    	initialValues.put("idlinea_demarcacio", 1);
    	initialValues.put("nom", mCtx.getString(R.string.porteria));
    	db.insert("linea_demarcacio", null, initialValues);
    	initialValues.put("idlinea_demarcacio", 2);
    	initialValues.put("nom", mCtx.getString(R.string.defensa));
    	db.insert("linea_demarcacio", null, initialValues);    
    	initialValues.put("idlinea_demarcacio", 3);
    	initialValues.put("nom", mCtx.getString(R.string.migcamp));
    	db.insert("linea_demarcacio", null, initialValues); 
    	initialValues.put("idlinea_demarcacio", 4);
    	initialValues.put("nom", mCtx.getString(R.string.devanter));
    	db.insert("linea_demarcacio", null, initialValues); 
    	
    	//Afegim demarcacions
    	initialValues = new ContentValues();    	
    	
    	initialValues.put("iddemarcacio", 1);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_1));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_1));
    	initialValues.put("idlinea_demarcacio", 1);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 2);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_2));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_2));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 3);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_3));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_3));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 4);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_4));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_4));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 5);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_5));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_5));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 6);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_6));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_6));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 7);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_7));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_7));
    	initialValues.put("idlinea_demarcacio", 2);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 8);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_8));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_8));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);   
    	initialValues.put("iddemarcacio", 9);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_9));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_9));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 10);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_10));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_10));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 11);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_11));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_11));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 12);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_12));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_12));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 13);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_13));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_13));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 14);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_14));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_14));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 15);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_15));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_15));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 16);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_16));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_16));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 17);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_17));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_17));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 18);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_18));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_18));
    	initialValues.put("idlinea_demarcacio", 3);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 19);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_19));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_19));
    	initialValues.put("idlinea_demarcacio", 4);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 20);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_20));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_20));
    	initialValues.put("idlinea_demarcacio", 4);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 21);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_21));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_21));
    	initialValues.put("idlinea_demarcacio", 4);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 22);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_22));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_22));
    	initialValues.put("idlinea_demarcacio", 4);
    	db.insert("demarcacio", null, initialValues);  
    	initialValues.put("iddemarcacio", 23);
    	initialValues.put("nom", mCtx.getString(R.string.posicio_23));
    	initialValues.put("descripcio", mCtx.getString(R.string.posicio_23));
    	initialValues.put("idlinea_demarcacio", 4);
    	db.insert("demarcacio", null, initialValues);  
    	
    	
    	// Single competition row with competicio_sistema set to 1 and actiu 1; as the first row of
    	// a fresh table it gets idcompeticio 1.
    	initialValues = new ContentValues();
    	initialValues.put("nom", mCtx.getString(R.string.lliga));
    	initialValues.put("descripcio", mCtx.getString(R.string.lliga_desc));
    	initialValues.put("competicio_sistema", 1);
    	initialValues.put("actiu", 1);
    	db.insert("competicio", null, initialValues); 
    	
    	//material    	
    	initialValues = new ContentValues();
    	// Sixteen materials follow, each built in a new ContentValues. Names and descriptions come
    	// from numbered string resources, and each image is given as a drawable/name path string.
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_1));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_1));    	
    	// The image is stored as text, not as a resource id, so reading code has to turn this
    	// string back into an image itself.
    	initialValues.put("rutaimatge", "drawable/ic_mat_pilota");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_2));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_2));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_real_cono");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_3));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_3));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_diana");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_4));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_4));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_valletes");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_5));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_5));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_camiseta_roig");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_6));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_6));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_camiseta_blau");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_7));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_7));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_camiseta_groc");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_8));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_8));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_camiseta_verd");
    	db.insert("material", null, initialValues);
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_9));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_9));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_pito");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_10));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_10));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_colxoneta");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_11));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_11));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_bandereta");
    	db.insert("material", null, initialValues); 
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_12));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_12));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_cordes");
    	db.insert("material", null, initialValues);
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_13));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_13));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_aigua");
    	db.insert("material", null, initialValues);
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_14));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_14));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_porteria");
    	db.insert("material", null, initialValues);
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_15));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_15));    	
    	initialValues.put("rutaimatge", "drawable/ic_pissarra_valla");
    	db.insert("material", null, initialValues);
    	initialValues = new ContentValues();
    	initialValues.put("nommaterial", mCtx.getString(R.string.material_16));
    	initialValues.put("descripciomaterial", mCtx.getString(R.string.material_des_16));    	
    	initialValues.put("rutaimatge", "drawable/ic_mat_medicinal");
    	db.insert("material", null, initialValues);
    	
    	//Creem un questionari de prova
    	initialValues = new ContentValues();
    	// The id is set explicitly to 1 so that the link rows below can refer to it without
    	// reading back the insert result.
    	initialValues.put("idquestionari", 1);
    	initialValues.put("nom", mCtx.getString(R.string.c1_nom));
    	initialValues.put("descripcio", mCtx.getString(R.string.c1_descripcio));
    	Date data =new Date();    	
    	// java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1. Month
    	// index 2 and day 5 of year Y give (Y)*10000 + 3*100 + 5, i.e. Y*10000+305.
    	initialValues.put("data",(data.getYear()+1900)*10000+(data.getMonth()+1)*100+data.getDate());
    	db.insert("questionari", null, initialValues);
    	//creem les preguntes del questionari
    	initialValues = new ContentValues();
    	// The second ContentValues holds the link row. idquestionari stays 1 for all sixteen
    	// links, and only idpregunta is replaced before each insert.
    	ContentValues initialValues2 = new ContentValues();
    	initialValues2.put("idquestionari",1);
    	// data is put once and reused for every question; each later put changes only pregunta and
    	// tipus.
    	initialValues.put("data",(data.getYear()+1900)*10000+(data.getMonth()+1)*100+data.getDate());
    	//Afegim les preguntes del questionari
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p1));
    	// tipus is 0 for questions 1, 5, 12 and 16, 1 for question 15 only, and 2 for the other
    	// eleven.
    	initialValues.put("tipus", 0);
    	// insert returns the new rowid as a long, cast here to int and used directly as the link's
    	// idpregunta. If the insert fails it returns -1, and that -1 would be written into the
    	// link row.
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	// Each pregunta insert yields a new rowid, so every (1, idpregunta) pair is distinct and
    	// none of the sixteen link inserts collide on the composite key.
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p2));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p3));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p4));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p5));
    	initialValues.put("tipus", 0);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p6));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p7));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p8));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p9));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p10));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p11));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);    	
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p12));
    	initialValues.put("tipus", 0);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p13));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);  
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p14));
    	initialValues.put("tipus", 2);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);  
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p15));
    	// The single question seeded with tipus 1; the same insert-then-link step follows, so its
    	// rowid becomes the fifteenth link.
    	initialValues.put("tipus", 1);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	db.insert("questionari_pregunta", null, initialValues2);
    	initialValues.put("pregunta", mCtx.getString(R.string.c1_p16));
    	initialValues.put("tipus", 0);
    	initialValues2.put("idpregunta",(int)db.insert("pregunta", null, initialValues));
    	// Last link row. After this the questionnaire holds sixteen linked questions, all sharing
    	// the same data value.
    	db.insert("questionari_pregunta", null, initialValues2);
    	
    	
    }
}
