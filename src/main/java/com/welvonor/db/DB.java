/*
 * Holds a database schema as string constants: one table-name constant and one constant per column
 * name for each table, plus a create-table statement built by concatenating those names with SQL
 * types and key clauses. Each CREATE_ string is built only from its own table's constants and
 * literal SQL, so changing a constant's value changes both the generated table and any query that
 * reads the same constant. The statements use SQLite syntax and are plain create table without if
 * not exists, so each must run exactly once against a database that lacks that table. Most tables
 * are keyed by a single autoincrement integer, some by a composite key over two columns, and none
 * declares foreign keys.
 */
package com.welvonor.db;

/**
 * Fields of an interface are implicitly public, static and final, so the written modifiers change
 * nothing. Callers read them as DB.NAME, or by bare name in a class that implements DB. Each value
 * is a compile-time constant and is copied into every class that uses it, so editing one here only
 * takes effect in classes that are recompiled.
 */
public interface  DB {

    public static final String TABLE_USUARI = "usuari";

    /**
     * F_USUARI_ACTIU holds the same string as the shared F_ACTIU declared further down. Both
     * constants therefore name a column called actiu, but only F_ACTIU is used by the other
     * tables' create statements.
     */
    public static final String F_USUARI_IDUSUARI = "idusuari";
    public static final String F_USUARI_NOMUSUARI = "nomusuari";
    public static final String F_USUARI_DATA_ALTA = "data_alta";
    public static final String F_USUARI_DATA_BAIXA = "data_baixa";
    public static final String F_USUARI_ACTIU= "actiu";

    /**
     * The concatenation yields "create table usuari (idusuari integer primary key
     * autoincrement,nomusuari text null, data_alta integer null, data_baixa integer null, actiu
     * integer null)". Each fragment carries its own trailing comma or closing parenthesis. A new
     * fragment added without one gives SQL that compiles in Java and fails only when the engine
     * executes it.
     */
    public static final String CREATE_USUARI = "create table "+
            TABLE_USUARI + " ("+
            F_USUARI_IDUSUARI + " integer primary key autoincrement," +
            F_USUARI_NOMUSUARI + " text null, " +
            F_USUARI_DATA_ALTA + " integer null, " +
            F_USUARI_DATA_BAIXA + " integer null, " +
            F_USUARI_ACTIU + " integer null)";

    //sistema
    public static final String TABLE_SISTEMA = "sistema";
    /**
     * The value equals F_USUARI_IDUSUARI and F_PISSARRA_IDUSUARI. A query that joins these tables
     * must qualify idusuari with a table name, or SQLite rejects the column as ambiguous.
     */
    public static final String F_SISTEMA_IDUSUARI = "idusuari";
    /**
     * Yields "create table sistema (idusuari integer primary key autoincrement)". With only the
     * key column, a row can be added with insert into sistema default values, and SQLite assigns
     * the id. Autoincrement makes SQLite issue ids larger than any ever used in the table, so ids
     * of deleted rows are not handed out again.
     */
    public static final String CREATE_SISTEMA = "create table "+
            TABLE_SISTEMA + " ("+
            F_SISTEMA_IDUSUARI + " integer primary key autoincrement" +
            ")";

    //notes
    public static final String TABLE_NOTES = "notes";
    public static final String F_NOTES_IDNOTA = "idnota";
    public static final String F_NOTES_DATETIME= "datetime";
    public static final String F_NOTES_NOTA = "nota";
    /**
     * The column named datetime is declared integer and nothing else is said about its content.
     * Readers and writers of this table must agree on how a moment is encoded as a number.
     */
    public static final String CREATE_NOTES= "create table "+
            TABLE_NOTES + " ("+
            F_NOTES_IDNOTA + " integer primary key autoincrement," +
            F_NOTES_DATETIME + " integer null," +
            F_NOTES_NOTA + " text null)";

    /**
     * The link tables notes_partit, notes_jugador and notes_entreno all use the column name
     * idnota. Nothing in the schema stops one nota id from appearing in several of them at once.
     */
    public static final String TABLE_NOTES_PARTIT = "notes_partit";
    public static final String F_NOTES_PARTIT_IDNOTA = "idnota";
    public static final String F_NOTES_PARTIT_IDPARTIT= "idpartit";
    /**
     * The composite primary key makes each (idnota, idpartit) pair unique. Inserting (3, 7) twice
     * fails with a constraint error unless the statement names a conflict policy such as insert or
     * ignore. No foreign key is declared, so SQLite does not check that nota 3 or partit 7 exists.
     */
    public static final String CREATE_NOTES_PARTIT= "create table "+
            TABLE_NOTES_PARTIT + " ("+
            F_NOTES_PARTIT_IDNOTA + " integer  ," +
            F_NOTES_PARTIT_IDPARTIT+ " integer , " +
            "PRIMARY KEY (" +
            F_NOTES_PARTIT_IDNOTA + "," +
            F_NOTES_PARTIT_IDPARTIT+")"+
            ")";

    public static final String TABLE_NOTES_JUGADOR = "notes_jugador";
    public static final String F_NOTES_JUGADOR_IDNOTA = "idnota";
    public static final String F_NOTES_JUGADOR_IDJUGADOR= "idjugador";
    /**
     * Same two-column shape as notes_partit. The automatic index SQLite builds for the key leads
     * with idnota. Lookups filtered by idnota can use it, while lookups filtered only by idjugador
     * cannot.
     */
    public static final String CREATE_NOTES_JUGADOR= "create table "+
            TABLE_NOTES_JUGADOR + " ("+
            F_NOTES_JUGADOR_IDNOTA + " integer  ," +
            F_NOTES_JUGADOR_IDJUGADOR+ " integer , " +
            "PRIMARY KEY (" +
            F_NOTES_JUGADOR_IDNOTA + "," +
            F_NOTES_JUGADOR_IDJUGADOR+")"+
            ")";

    public static final String TABLE_NOTES_ENTRENO = "notes_entreno";
    public static final String F_NOTES_ENTRENO_IDNOTA = "idnota";
    public static final String F_NOTES_ENTRENO_IDENTRENO= "identreno";
    /**
     * Same shape again, with identreno as the second key column. That name matches the key column
     * of entrenament, so a join can use using(identreno).
     */
    public static final String CREATE_NOTES_ENTRENO= "create table "+
            TABLE_NOTES_ENTRENO + " ("+
            F_NOTES_ENTRENO_IDNOTA + " integer  ," +
            F_NOTES_ENTRENO_IDENTRENO+ " integer , " +
            "PRIMARY KEY (" +
            F_NOTES_ENTRENO_IDNOTA + "," +
            F_NOTES_ENTRENO_IDENTRENO+")"+
            ")";

    //equip
    public static final String TABLE_EQUIP = "equip";
    public static final String F_EQUIP_IDEQUIP = "idequip";
    public static final String F_EQUIP_NOM = "nom";
    public static final String F_EQUIP_POBLACIO = "poblacio";
    public static final String F_EQUIP_DIRECCIO_CAMP= "direccio_camp";
    /**
     * Columns declared float get REAL affinity in SQLite and are stored as floating-point values.
     * The same applies to geoy and to posX and posY in rival.
     */
    public static final String F_EQUIP_GEOX= "geox";
    public static final String F_EQUIP_GEOY= "geoy";
    public static final String F_EQUIP_COLOR1= "color1";
    public static final String F_EQUIP_COLOR2= "color2";
    public static final String F_EQUIP_COLOR3= "color3";
    /**
     * This column is spelled id_usuari, unlike idusuari in usuari. A natural join or a using
     * clause between equip and usuari will not pair them, so such a join must name both columns.
     */
    public static final String F_EQUIP_IDUSUARI= "id_usuari";
    public static final String F_EQUIP_ESCUT= "imatge_escut";

    /**
     * The last column refers to F_ACTIU, which is declared further down. Writing it qualified as
     * DB.F_ACTIU is what makes this forward reference legal. Because F_ACTIU is a constant string,
     * its value "actiu" is already fixed here and not null.
     */
    public static final String CREATE_EQUIP = "create table "+
            TABLE_EQUIP + " ("+
            F_EQUIP_IDEQUIP + " integer primary key autoincrement," +
            F_EQUIP_NOM + " text null, " +
            F_EQUIP_POBLACIO + " text null, " +
            F_EQUIP_DIRECCIO_CAMP + " text null, " +
            F_EQUIP_GEOX + " float null, " +
            F_EQUIP_GEOY + " float null, " +
            F_EQUIP_COLOR1 + " text null, " +
            F_EQUIP_COLOR2 + " text null, " +
            F_EQUIP_COLOR3 + " text null, " +
            F_EQUIP_IDUSUARI + " integer null, " +
            F_EQUIP_ESCUT + " text null, " +
            DB.F_ACTIU + " integer null)";

    //rival
    public static final String TABLE_RIVAL = "rival";
    public static final String F_RIVAL_IDRIVAL= "idrival";
    /**
     * The same string as equip's key column. Rows of rival can be joined to equip with
     * using(idequip), and so can partit, entrenament and persona, which use the same name.
     */
    public static final String F_RIVAL_IDEQUIP= "idequip";
    public static final String F_RIVAL_NOM= "nom";
    public static final String F_RIVAL_CIUTAT= "ciutat";
    public static final String F_RIVAL_NOMESTADI= "nomestadi";
    public static final String F_RIVAL_DIRECCIOESTADI= "direccioestadi";
    /**
     * Mixed case in posX and posY does not matter in SQL, because SQLite matches column names
     * without regard to case. A query written with posx reaches the same column.
     */
    public static final String F_RIVAL_POSX= "posX";
    public static final String F_RIVAL_POSY= "posY";
    public static final String F_RIVAL_COLOR1= "color1";
    public static final String F_RIVAL_COLOR2= "color2";
    public static final String F_RIVAL_COLOR3= "color3";
    /**
     * Ends the create statements of equip, rival, temporada, competicio, partit, entrenament,
     * exercici, formacio, persona and jugador. Changing this value renames the column in all ten
     * tables, but not in usuari, which takes its column name from F_USUARI_ACTIU.
     */
    public static final String F_ACTIU = "actiu";

    /**
     * observacions is also the column name in temporada, partit, partit_jugador, entrenament and
     * configuracio. Queries that join two of these must qualify it.
     */
    public static final String F_RIVAL_OBSERVACIONS = "observacions";
    /**
     * Has eleven data columns plus the key, all nullable. A row can be inserted with only some of
     * them and the rest stay NULL.
     */
    public static final String CREATE_RIVAL = "create table "+
            TABLE_RIVAL + " ("+
            F_RIVAL_IDRIVAL + " integer primary key autoincrement," +
            F_RIVAL_IDEQUIP + " integer null," +
            F_RIVAL_NOM + " text null," +
            F_RIVAL_CIUTAT + " text null," +
            F_RIVAL_NOMESTADI + " text null," +
            F_RIVAL_DIRECCIOESTADI + " text null," +
            F_RIVAL_POSX + " float null," +
            F_RIVAL_POSY + " float null," +
            F_RIVAL_COLOR1 + " text null," +
            F_RIVAL_COLOR2 + " text null," +
            F_RIVAL_COLOR3 + " text null," +
            F_RIVAL_OBSERVACIONS + " text null, " +
            F_ACTIU + " integer null)";

    //temporada
    public static final String TABLE_TEMPORADA = "temporada";
    public static final String F_TEMPORADA_IDTEMPORADA = "idtemporada";
    public static final String F_TEMPORADA_ANYINI = "anyini";
    /**
     * anyini and anyfi are independent integer columns. No check constraint ties them together, so
     * an anyfi smaller than anyini is accepted.
     */
    public static final String F_TEMPORADA_ANYFI= "anyfi";

    public static final String F_TEMPORADA_OBSERVACIONS = "observacions";
    public static final String CREATE_TEMPORADA = "create table "+
            TABLE_TEMPORADA + " ("+
            F_TEMPORADA_IDTEMPORADA + " integer primary key autoincrement," +
            F_TEMPORADA_ANYINI + " integer null," +
            F_TEMPORADA_ANYFI + " integer null," +
            F_TEMPORADA_OBSERVACIONS + " text null, " +
            F_ACTIU + " integer null)";

    //competicio
    public static final String TABLE_COMPETICIO = "competicio";
    public static final String F_COMPETICIO_IDCOMPETICIO = "idcompeticio";
    public static final String F_COMPETICIO_NOM = "nom";
    public static final String F_COMPETICIO_DESCRIPCIO = "descripcio";
    public static final String F_COMPETICIO_COMPETICIO_SISTEMA= "competicio_sistema";
    /**
     * competicio has no date or temporada column of its own. A match is linked to both a
     * competicio and a temporada through partit's idcompeticio and idtemporada columns instead.
     */
    public static final String CREATE_COMPETICIO = "create table "+
            TABLE_COMPETICIO + " ("+
            F_COMPETICIO_IDCOMPETICIO + " integer primary key autoincrement," +
            F_COMPETICIO_NOM + " text null," +
            F_COMPETICIO_DESCRIPCIO + " text null," +
            F_COMPETICIO_COMPETICIO_SISTEMA + " integer null, " +
            F_ACTIU + " integer null)";

    //partit
    public static final String TABLE_PARTIT = "partit";
    public static final String F_PARTIT_IDPARTIT = "idpartit";
    public static final String F_PARTIT_IDEQUIP= "idequip";
    public static final String F_PARTIT_IDCOMPETICIO= "idcompeticio";
    public static final String F_PARTIT_IDTEMPORADA= "idtemporada";
    /**
     * Date and time are separate integer columns, data and hora. Sorting matches chronologically
     * needs order by data, hora, with both columns encoded the same way by every writer.
     */
    public static final String F_PARTIT_DATA= "data";
    public static final String F_PARTIT_HORA= "hora";
    /**
     * This column holds an integer but is named rival, not idrival. A join to the rival table must
     * pair partit.rival with rival.idrival explicitly.
     */
    public static final String F_PARTIT_RIVAL= "rival";
    /**
     * estat is a plain integer with no declared link to partit_estat. Matching it against idestat
     * is left to the queries.
     */
    public static final String F_PARTIT_ESTAT= "estat";
    public static final String F_PARTIT_LOCAL= "local";
    public static final String F_PARTIT_OBSERVACIONS= "observacions";
    public static final String CREATE_PARTIT = "create table "+
            TABLE_PARTIT + " ("+
            F_PARTIT_IDPARTIT + " integer primary key autoincrement," +
            F_PARTIT_IDEQUIP + " integer null," +
            F_PARTIT_IDCOMPETICIO + " integer null," +
            F_PARTIT_IDTEMPORADA + " integer null," +
            F_PARTIT_DATA + " integer null," +
            F_PARTIT_HORA + " integer null," +
            F_PARTIT_RIVAL + " integer null," +
            F_PARTIT_ESTAT + " integer null," +
            F_PARTIT_LOCAL + " integer null," +
            F_PARTIT_OBSERVACIONS + " text null, "+
            F_ACTIU + " integer null)";

    public static final String TABLE_PARTIT_ESTAT = "partit_estat";
    public static final String F_PARTIT_ESTAT_IDESTAT = "idestat";
    public static final String F_PARTIT_ESTAT_NOM= "nom";
    public static final String F_PARTIT_ESTAT_DESCRIPCIO= "descripcio";
    /**
     * partit_estat, like partit_jugador, partit_event and partit_alineacio, has no actiu column.
     * Those tables have no active or inactive flag of that kind.
     */
    public static final String CREATE_PARTIT_ESTAT = "create table "+
            TABLE_PARTIT_ESTAT + " ("+
            F_PARTIT_ESTAT_IDESTAT + " integer primary key autoincrement," +
            F_PARTIT_ESTAT_NOM + " text null," +
            F_PARTIT_ESTAT_DESCRIPCIO + " text null)";

    public static final String TABLE_PARTIT_JUGADOR = "partit_jugador";
    public static final String F_PARTIT_JUGADOR_IDPARTIT = "idpartit";
    public static final String F_PARTIT_JUGADOR_IDJUGADOR= "idjugador";
    public static final String F_PARTIT_JUGADOR_VALORACIO= "valoracio";
    public static final String F_PARTIT_JUGADOR_MINUTS= "minuts";
    public static final String F_PARTIT_JUGADOR_OBSERVACIONS= "observacions";
    /**
     * The key (idpartit, idjugador) allows one row of valoracio, minuts and observacions per
     * player per match. A second insert for the same pair fails. In SQLite, insert or replace on
     * that pair deletes the old row and writes a new one, so any column left out of the new row
     * becomes NULL.
     */
    public static final String CREATE_PARTIT_JUGADOR= "create table "+
            TABLE_PARTIT_JUGADOR + " ("+
            F_PARTIT_JUGADOR_IDPARTIT + " integer  ," +
            F_PARTIT_JUGADOR_IDJUGADOR + " integer ," +
            F_PARTIT_JUGADOR_VALORACIO + " integer null," +
            F_PARTIT_JUGADOR_MINUTS + " integer null," +
            F_PARTIT_JUGADOR_OBSERVACIONS + " text null , "+
            "PRIMARY KEY (" +
            F_PARTIT_JUGADOR_IDPARTIT + "," +
            F_PARTIT_JUGADOR_IDJUGADOR+")"+
            ")";

    public static final String TABLE_PARTIT_EVENT = "partit_event";
    public static final String F_PARTIT_EVENT_IDPARTIT_EVENT= "idpartit_event";
    public static final String F_PARTIT_EVENT_IDPARTIT= "idpartit";
    public static final String F_PARTIT_EVENT_IDEVENT= "idevent";
    public static final String F_PARTIT_EVENT_IDJUGADOR= "idjugador";
    public static final String F_PARTIT_EVENT_IDJUGADOR2= "idjugador2";
    public static final String F_PARTIT_EVENT_FAVORABLE= "favorable";
    public static final String F_PARTIT_EVENT_MINUT= "minut";
    /**
     * This table has its own autoincrement key, so the same player, event and minute can be
     * recorded any number of times within one match. idjugador2 lets a row name a second player.
     * Like the columns written without null, these accept NULL anyway, because none of them says
     * not null.
     */
    public static final String CREATE_PARTIT_EVENT= "create table "+
            TABLE_PARTIT_EVENT + " ("+
            F_PARTIT_EVENT_IDPARTIT_EVENT + " integer primary key autoincrement," +
            F_PARTIT_EVENT_IDPARTIT + " integer  ," +
            F_PARTIT_EVENT_IDEVENT + " integer  ," +
            F_PARTIT_EVENT_IDJUGADOR + " integer ," +
            F_PARTIT_EVENT_IDJUGADOR2 + " integer ," +
            F_PARTIT_EVENT_FAVORABLE + " integer null," +
            F_PARTIT_EVENT_MINUT + " integer null)";


    public static final String TABLE_PARTIT_ALINEACIO = "partit_alineacio";
    public static final String F_PARTIT_ALINEACIO_IDPARTIT= "idpartit";
    public static final String F_PARTIT_ALINEACIO_IDDEMARCACIO= "iddemarcacio";
    public static final String F_PARTIT_ALINEACIO_IDPERSONA= "idpersona";
    /**
     * The key (idpartit, iddemarcacio) allows one idpersona per demarcacio per match. The same
     * idpersona may still appear under several demarcacio ids of one match. idpersona may be NULL,
     * so a demarcacio can be listed with nobody assigned.
     */
    public static final String CREATE_PARTIT_ALINEACIO= "create table "+
            TABLE_PARTIT_ALINEACIO + " ("+
            F_PARTIT_ALINEACIO_IDPARTIT + " integer ," +
            F_PARTIT_ALINEACIO_IDDEMARCACIO + " integer," +
            F_PARTIT_ALINEACIO_IDPERSONA + " integer null, " +
            "PRIMARY KEY (" +
            F_PARTIT_ALINEACIO_IDPARTIT + "," +
            F_PARTIT_ALINEACIO_IDDEMARCACIO+")"+
            ")";

    /**
     * Only the name is defined here, with no column constants and no create statement for it in
     * this interface.
     */
    public static final String TABLE_PARTITS_ASSITENCIA_VALORACIO= "partits_assitencia_valoracio";

    //entrenament
    public static final String TABLE_ENTRENAMENT = "entrenament";
    public static final String F_ENTRENAMENT_IDENTRENO = "identreno";
    public static final String F_ENTRENAMENT_IDEQUIP= "idequip";
    public static final String F_ENTRENAMENT_NOM= "nom";
    public static final String F_ENTRENAMENT_DATA_INICI= "data_inici";
    /**
     * Start date, start time and duracio are three separate integers. Working out an end time
     * means combining them in whatever units the writers use.
     */
    public static final String F_ENTRENAMENT_HORA_INICI= "hora_inici";
    public static final String F_ENTRENAMENT_DURACIO= "duracio";

    public static final String F_ENTRENAMENT_OBSERVACIONS= "observacions";
    public static final String CREATE_ENTRENAMENT = "create table "+
            TABLE_ENTRENAMENT + " ("+
            F_ENTRENAMENT_IDENTRENO + " integer primary key autoincrement," +
            F_ENTRENAMENT_IDEQUIP + " integer null," +
            F_ENTRENAMENT_NOM + " text null," +
            F_ENTRENAMENT_DATA_INICI + " integer null," +
            F_ENTRENAMENT_HORA_INICI + " integer null," +
            F_ENTRENAMENT_DURACIO + " integer null," +
            F_ENTRENAMENT_OBSERVACIONS + " text null, " +
            F_ACTIU + " integer null)";

    public static final String TABLE_ENTRENAMENT_JUGADOR = "entrenament_jugador";
    public static final String F_ENTRENAMENT_JUGADOR_IDENTRENO = "identreno";
    public static final String F_ENTRENAMENT_JUGADOR_IDJUGADOR= "idjugador";
    /**
     * The column is created under the exact string value assitencia, and the next one as
     * motiu_noassitencia. Hand-written SQL must use these spellings rather than the constant
     * names.
     */
    public static final String F_ENTRENAMENT_JUGADOR_ASSISTENCIA= "assitencia";
    public static final String F_ENTRENAMENT_JUGADOR_MOTIU_NOASSISTENCIA= "motiu_noassitencia";
    public static final String F_ENTRENAMENT_JUGADOR_COMPLETAT= "completat";
    public static final String F_ENTRENAMENT_JUGADOR_MOTIU_NOCOMPLETAT= "motiu_nocompletat";
    public static final String F_ENTRENAMENT_JUGADOR_VALORACIO= "valoracio";
    /**
     * The key (identreno, idjugador) gives each player one attendance-and-rating row per training
     * session. Updating a player's row for a session therefore means an update, not another
     * insert.
     */
    public static final String CREATE_ENTRENAMENT_JUGADOR= "create table "+
            TABLE_ENTRENAMENT_JUGADOR + " ("+
            F_ENTRENAMENT_JUGADOR_IDENTRENO + " integer," +
            F_ENTRENAMENT_JUGADOR_IDJUGADOR + " integer," +
            F_ENTRENAMENT_JUGADOR_ASSISTENCIA + " integer null," +
            F_ENTRENAMENT_JUGADOR_MOTIU_NOASSISTENCIA + " text null," +
            F_ENTRENAMENT_JUGADOR_COMPLETAT + " integer null," +
            F_ENTRENAMENT_JUGADOR_MOTIU_NOCOMPLETAT + " text null," +
            F_ENTRENAMENT_JUGADOR_VALORACIO + " integer null, " +
            "PRIMARY KEY (" +
            F_ENTRENAMENT_JUGADOR_IDENTRENO + "," +
            F_ENTRENAMENT_JUGADOR_IDJUGADOR+")"+
            ")";
    /**
     * Like the other bare names here, this constant has no column constants or create statement
     * beside it.
     */
    public static final String TABLE_ENTRENAMENTS_ASSITENCIA_VALORACIO= "entrenaments_assitencia_valoracio";

    //exercici
    public static final String TABLE_EXERCICI = "exercici";
    public static final String F_EXERCICI_IDEXERCICI = "idexercici";
    public static final String F_EXERCICI_NOM = "nom";
    public static final String F_EXERCICI_DESCRIPCIO= "descripcio";
    public static final String F_EXERCICI_SISTEMA= "sistema";
    public static final String F_EXERCICI_AEROBIC= "aerobic";
    public static final String F_EXERCICI_PILOTA= "pilota";
    /**
     * The column is created as frecuencia_media, a string that differs from the constant's name.
     * Raw SQL must use the string value.
     */
    public static final String F_EXERCICI_FRECUENCIA_CARDIACA= "frecuencia_media";
    public static final String F_EXERCICI_NUMERO_JUGADORS= "numero_jugadors";
    /**
     * Uses the same string as formacio's key column. An exercici row can be joined to its formacio
     * with using(idformacio).
     */
    public static final String F_EXERCICI_IDFORMACIO= "idformacio";
    /**
     * In this table categoria is an integer column, while in element a column of the same name is
     * declared text.
     */
    public static final String F_EXERCICI_CATEGORIA= "categoria";

    public static final String CREATE_EXERCICI = "create table "+
            TABLE_EXERCICI + " ("+
            F_EXERCICI_IDEXERCICI + " integer primary key autoincrement," +
            F_EXERCICI_NOM + " text null," +
            F_EXERCICI_DESCRIPCIO + " text null," +
            F_EXERCICI_SISTEMA + " integer null," +
            F_EXERCICI_AEROBIC + " integer null," +
            F_EXERCICI_PILOTA + " integer null," +
            F_EXERCICI_FRECUENCIA_CARDIACA + " integer null," +
            F_EXERCICI_NUMERO_JUGADORS + " integer null," +
            F_EXERCICI_IDFORMACIO + " integer null," +
            F_EXERCICI_CATEGORIA + " integer null, " +
            F_ACTIU + " integer null)";

    public static final String TABLE_EXERCICI_ENTRENO = "exercici_entreno";
    public static final String F_EXERCICI_ENTRENO_IDEXEENT = "idexeent";
    public static final String F_EXERCICI_ENTRENO_NOM = "nom";
    public static final String F_EXERCICI_ENTRENO_IDEXERCICI = "idexercici";
    public static final String F_EXERCICI_ENTRENO_IDENTRENO = "identreno";
    public static final String F_EXERCICI_ENTRENO_REPETICIONS= "repeticions";
    public static final String F_EXERCICI_ENTRENO_SERIES= "series";
    public static final String F_EXERCICI_ENTRENO_DURACIO= "duracio";
    public static final String F_EXERCICI_ENTRENO_RECUPERACIO= "recuperacio";
    /**
     * The own autoincrement key idexeent lets the same idexercici appear several times in one
     * identreno. Each occurrence carries its own nom, repeticions, series, duracio and
     * recuperacio.
     */
    public static final String CREATE_EXERCICI_ENTRENO = "create table "+
            TABLE_EXERCICI_ENTRENO + " ("+
            F_EXERCICI_ENTRENO_IDEXEENT + " integer primary key autoincrement," +
            F_EXERCICI_ENTRENO_NOM + " text null ," +
            F_EXERCICI_ENTRENO_IDEXERCICI + " integer null ," +
            F_EXERCICI_ENTRENO_IDENTRENO + " integer null," +
            F_EXERCICI_ENTRENO_REPETICIONS + " integer null," +
            F_EXERCICI_ENTRENO_SERIES + " integer null," +
            F_EXERCICI_ENTRENO_DURACIO + " integer null," +
            F_EXERCICI_ENTRENO_RECUPERACIO + " integer null)";

    public static final String TABLE_EXERCICI_TEMPS = "exercici_temps";
    public static final String F_EXERCICI_TEMPS_IDEXERCICI = "idexercici";
    public static final String F_EXERCICI_TEMPS_IDJUGADOR = "idjugador";
    public static final String F_EXERCICI_TEMPS_TEMPS= "temps";
    /**
     * The key (idexercici, idjugador) holds one temps per player per exercise, with no date
     * column. Recording a new time for the same pair means overwriting the stored one.
     */
    public static final String CREATE_EXERCICI_TEMPS = "create table "+
            TABLE_EXERCICI_TEMPS+ " ("+
            F_EXERCICI_TEMPS_IDEXERCICI + " integer ," +
            F_EXERCICI_TEMPS_IDJUGADOR + " integer,"+
            F_EXERCICI_TEMPS_TEMPS + " integer null, " +
            "PRIMARY KEY (" +
            F_EXERCICI_TEMPS_IDEXERCICI + "," +
            F_EXERCICI_TEMPS_IDJUGADOR+")"+
            ")";


    //material
    public static final String TABLE_MATERIAL = "material";
    public static final String F_MATERIAL_IDMATERIAL = "idmaterial";
    /**
     * The column strings are nommaterial and descripciomaterial, not nom and descripcio as in most
     * other tables. Queries against material cannot reuse the generic names.
     */
    public static final String F_MATERIAL_NOM = "nommaterial";
    public static final String F_MATERIAL_DESCRIPCIO= "descripciomaterial";
    public static final String F_MATERIAL_RUTAIMATGE= "rutaimatge";

    public static final String CREATE_MATERIAL = "create table "+
            TABLE_MATERIAL + " ("+
            F_MATERIAL_IDMATERIAL + " integer primary key autoincrement," +
            F_MATERIAL_NOM + " text null," +
            F_MATERIAL_DESCRIPCIO + " text null," +
            F_MATERIAL_RUTAIMATGE + " text null)";

    public static final String TABLE_MATERIAL_EXERCICI = "material_exercici";
    public static final String F_MATERIAL_EXERCICI_IDEXERCICI = "idexercici";
    /**
     * The column is created as idmaterialexercici, not idmaterial. A join to material must pair it
     * with material.idmaterial explicitly.
     */
    public static final String F_MATERIAL_EXERCICI_IDMATERIAL= "idmaterialexercici";
    public static final String F_MATERIAL_EXERCICI_UNITATS= "unitats";
    /**
     * The key (idexercici, idmaterialexercici) stores one unitats count per material per exercise.
     */
    public static final String CREATE_MATERIAL_EXERCICI = "create table "+
            TABLE_MATERIAL_EXERCICI + " ("+
            F_MATERIAL_EXERCICI_IDEXERCICI + " integer ," +
            F_MATERIAL_EXERCICI_IDMATERIAL+ " integer,"+
            F_MATERIAL_EXERCICI_UNITATS + " integer null, " +
            "PRIMARY KEY (" +
            F_MATERIAL_EXERCICI_IDEXERCICI + "," +
            F_MATERIAL_EXERCICI_IDMATERIAL+")"+
            ")";

    //element
    public static final String TABLE_ELEMENT = "element";
    public static final String F_ELEMENT_IDELEMENT = "idelement";
    public static final String F_ELEMENT_NOM = "nom";
    public static final String F_ELEMENT_IMATGE= "imatge";
    public static final String F_ELEMENT_CATEGORIA= "categoria";
    public static final String CREATE_ELEMENT = "create table "+
            TABLE_ELEMENT + " ("+
            F_ELEMENT_IDELEMENT + " integer primary key autoincrement," +
            F_ELEMENT_NOM + " text null," +
            F_ELEMENT_IMATGE + " text null," +
            F_ELEMENT_CATEGORIA + " text null)";

    //pissarra
    public static final String TABLE_PISSARRA = "pissarra";
    public static final String F_PISSARRA_IDPISSARRA = "idpissarra";
    public static final String F_PISSARRA_IDUSUARI = "idusuari";

    /**
     * Each pissarra row holds only its generated key and an optional idusuari. Its formacio links
     * live in pissarra_formacio.
     */
    public static final String CREATE_PISSARRA = "create table "+
            TABLE_PISSARRA + " ("+
            F_PISSARRA_IDPISSARRA + " integer primary key autoincrement," +
            F_PISSARRA_IDUSUARI + " integer null)";

    //formacio
    public static final String TABLE_FORMACIO = "formacio";
    public static final String F_FORMACIO_IDFORMACIO = "idformacio";
    public static final String F_FORMACIO_NOM = "nom";
    /**
     * idtipus is matched against tipus_formacio, whose key column is also named idformacio. A
     * using(idformacio) join between formacio and tipus_formacio would compare formacio's own key
     * with the tipus key, so that join must name idtipus explicitly.
     */
    public static final String F_FORMACIO_IDTIPUS = "idtipus";

    public static final String CREATE_FORMACIO = "create table "+
            TABLE_FORMACIO + " ("+
            F_FORMACIO_IDFORMACIO + " integer primary key autoincrement," +
            F_FORMACIO_NOM + " text null," +
            F_FORMACIO_IDTIPUS + " integer null, " +
            F_ACTIU + " integer null)";


    public static final String TABLE_ELEMENT_FORMACIO = "element_formacio";
    public static final String F_ELEMENT_FORMACIO_IDEFORMACIO = "ideformacio";
    public static final String F_ELEMENT_FORMACIO_IDFORMACIO = "idformacio";
    public static final String F_ELEMENT_FORMACIO_IDELEMENT = "idelement";

    public static final String F_ELEMENT_FORMACIO_POSX= "posx";
    public static final String F_ELEMENT_FORMACIO_POSY= "posy";
    public static final String F_ELEMENT_FORMACIO_SCALEX= "scalex";
    public static final String F_ELEMENT_FORMACIO_SCALEY= "scaley";
    /**
     * Position columns are integer while scale and rotation are real. Fractional positions are
     * stored with integer affinity, and scale factors keep their fractions.
     */
    public static final String F_ELEMENT_FORMACIO_ROTACIO= "rotacio";

    public static final String F_ELEMENT_FORMACIO_IDJUGADOR = "idjugador";
    public static final String F_ELEMENT_FORMACIO_COLOR = "color";
    public static final String F_ELEMENT_FORMACIO_OBSERVACIO = "observacio";

    /**
     * Each placed element is its own row under an autoincrement key. The same idelement can appear
     * many times in one formacio, each time with its own position, scale, rotation, idjugador,
     * color and observacio.
     */
    public static final String CREATE_ELEMENT_FORMACIO = "create table "+
            TABLE_ELEMENT_FORMACIO + " ("+
            F_ELEMENT_FORMACIO_IDEFORMACIO + " integer primary key autoincrement," +
            F_ELEMENT_FORMACIO_IDFORMACIO + "  integer null," +
            F_ELEMENT_FORMACIO_IDELEMENT + " integer null," +
            F_ELEMENT_FORMACIO_POSX + " integer null," +
            F_ELEMENT_FORMACIO_POSY + " integer null," +
            F_ELEMENT_FORMACIO_SCALEX + " real null," +
            F_ELEMENT_FORMACIO_SCALEY + " real null," +
            F_ELEMENT_FORMACIO_ROTACIO + " real null," +
            F_ELEMENT_FORMACIO_IDJUGADOR + " integer null," +
            F_ELEMENT_FORMACIO_COLOR + " integer null," +
            F_ELEMENT_FORMACIO_OBSERVACIO + " text null)";

    public static final String TABLE_PISSARRA_FORMACIO = "pissarra_formacio";
    public static final String F_PISSARRA_FORMACIO_IDPISSARRA = "idpissarra";
    public static final String F_PISSARRA_FORMACIO_IDFORMACIO= "idformacio";
    /**
     * Here idpissarra itself is the autoincrement primary key. Each pissarra id can appear in only
     * one row, so each pissarra id maps to at most one idformacio.
     */
    public static final String CREATE_PISSARRA_FORMACIO = "create table "+
            TABLE_PISSARRA_FORMACIO + " ("+
            F_PISSARRA_FORMACIO_IDPISSARRA + " integer primary key autoincrement," +
            F_PISSARRA_FORMACIO_IDFORMACIO + " integer null)";


    public static final String TABLE_TIPUS_FORMACIO = "tipus_formacio";
    public static final String F_TIPUS_FORMACIO_IDFORMACIO = "idformacio";
    public static final String F_TIPUS_FORMACIO_NOM= "nom";
    public static final String CREATE_TIPUS_FORMACIO = "create table "+
            TABLE_TIPUS_FORMACIO + " ("+
            F_TIPUS_FORMACIO_IDFORMACIO + " integer primary key autoincrement," +
            F_TIPUS_FORMACIO_NOM + " text null)";

    //configuracio
    public static final String TABLE_CONFIGURACIO = "configuracio";
    /**
     * The key column is created as idconfiuracio, a string that differs from the constant's name.
     * Raw SQL must use that spelling.
     */
    public static final String F_CONFIGURACIO_IDCONFIGURACIO = "idconfiuracio";
    public static final String F_CONFIGURACIO_IDUSUARI = "idusuari";
    public static final String F_CONFIGURACIO_INICI_PRETEMPORADA = "inici_pretemporada";
    public static final String F_CONFIGURACIO_OBSERVACIONS= "observacions";
    /**
     * num_jugadors_convocatoria is a plain nullable integer. No default or range is declared, so
     * readers must handle NULL.
     */
    public static final String F_CONFIGURACIO_NUM_JUGADORS_CONVOCATORIA = "num_jugadors_convocatoria";
    public static final String CREATE_CONFIGURACIO = "create table "+
            TABLE_CONFIGURACIO + " ("+
            F_CONFIGURACIO_IDCONFIGURACIO + " integer primary key autoincrement," +
            F_CONFIGURACIO_IDUSUARI + " integer null, " +
            F_CONFIGURACIO_INICI_PRETEMPORADA + " integer null, " +
            F_CONFIGURACIO_OBSERVACIONS + " text null, " +
            F_CONFIGURACIO_NUM_JUGADORS_CONVOCATORIA+ " integer null)";


    //persona
    public static final String TABLE_PERSONA = "persona";
    public static final String F_PERSONA_IDPERSONA = "idpersona";
    public static final String F_PERSONA_NOM = "nom";
    public static final String F_PERSONA_COGNOM1 = "cognom1";
    public static final String F_PERSONA_COGNOM2 = "cognom2";
    public static final String F_PERSONA_ALTURA= "altura";
    public static final String F_PERSONA_PES= "pes";
    public static final String F_PERSONA_DATA_NAIXEMENT= "data_naixement";
    public static final String F_PERSONA_IDEQUIP= "idequip";
    public static final String F_PERSONA_DATA_ALTA_EQUIP= "data_alta_equip";
    public static final String F_PERSONA_DATA_BAIXA_EQUIP= "data_baixa_equip";

    public static final String F_PERSONA_ALIAS= "alias";
    /**
     * Phone numbers and codi_postal are integer columns. Under SQLite's integer affinity, text
     * that looks like a whole number is stored as a number, so "01234" is kept as 1234 and loses
     * its leading zero.
     */
    public static final String F_PERSONA_TELEFON_MOBIL= "telefon_mobil";
    public static final String F_PERSONA_TELEFON_FIXE= "telefon_fixe";
    public static final String F_PERSONA_DIRECCIO= "direccio";
    public static final String F_PERSONA_POBLACIO= "poblacio";
    public static final String F_PERSONA_CODI_POSTAL= "codi_postal";
    public static final String F_PERSONA_NACIONALITAT= "nacionalitat";
    public static final String F_PERSONA_ESTAT_CIVIL= "estat_civil";
    public static final String F_PERSONA_EMAIL= "email";
    public static final String F_PERSONA_FOTO= "foto";

    /**
     * Twenty columns plus the key, every one nullable. Only the key is filled automatically, so a
     * row inserted with only nom leaves every other column NULL.
     */
    public static final String CREATE_PERSONA = "create table "+
            TABLE_PERSONA + " ("+
            F_PERSONA_IDPERSONA + " integer primary key autoincrement," +
            F_PERSONA_NOM + " text null, " +
            F_PERSONA_COGNOM1 + " text null, " +
            F_PERSONA_COGNOM2 + " text null, " +
            F_PERSONA_ALTURA + " integer null, " +
            F_PERSONA_PES + " integer null, " +
            F_PERSONA_DATA_NAIXEMENT + " integer null, " +
            F_PERSONA_IDEQUIP + " integer null, " +
            F_PERSONA_DATA_ALTA_EQUIP + " integer null, " +
            F_PERSONA_DATA_BAIXA_EQUIP + " integer null, " +
            F_PERSONA_ALIAS + " text null, " +
            F_PERSONA_TELEFON_MOBIL + " integer null, " +
            F_PERSONA_TELEFON_FIXE + " integer null, " +
            F_PERSONA_DIRECCIO + " text null, " +
            F_PERSONA_POBLACIO + " text null, " +
            F_PERSONA_CODI_POSTAL+ " integer null, " +
            F_PERSONA_NACIONALITAT + " text null, " +
            F_PERSONA_ESTAT_CIVIL + " text null, " +
            F_PERSONA_EMAIL + " text null," +
            F_PERSONA_FOTO + " text null, " +
            F_ACTIU + " integer null)";


    //linea demarcacio
    public static final String TABLE_LINEA_DEMARCACIO = "linea_demarcacio";
    public static final String F_LINEA_DEMARCACIO_IDLINEA_DEMARCACIO = "idlinea_demarcacio";
    public static final String F_LINEA_DEMARCACIO__NOM= "nom";
    public static final String CREATE_LINEA_DEMARCACIO = "create table "+
            TABLE_LINEA_DEMARCACIO + " ("+
            F_LINEA_DEMARCACIO_IDLINEA_DEMARCACIO + " integer primary key," +
            F_LINEA_DEMARCACIO__NOM + " integer null)";

    //demarcacio
    public static final String TABLE_DEMARCACIO = "demarcacio";
    public static final String F_DEMARCACIO_IDDEMARCACIO = "iddemarcacio";
    public static final String F_DEMARCACIO_NOM = "nom";
    public static final String F_DEMARCACIO_DESCRIPCIO= "descripcio";
    /**
     * The name equals linea_demarcacio's key column, so demarcacio can be joined to it with
     * using(idlinea_demarcacio).
     */
    public static final String F_DEMARCACIO_IDLINEA_DEMARCACIO= "idlinea_demarcacio";
    public static final String CREATE_DEMARCACIO = "create table "+
            TABLE_DEMARCACIO + " ("+
            F_DEMARCACIO_IDDEMARCACIO + " integer primary key," +
            F_DEMARCACIO_NOM + " text null," +
            F_DEMARCACIO_DESCRIPCIO + " text null," +
            F_DEMARCACIO_IDLINEA_DEMARCACIO + " integer null)";

    //estat fisic
    public static final String TABLE_ESTAT_FISIC = "estat_fisic";
    public static final String F_ESTAT_FISIC_IDESTATFISIC = "idestatfisic";
    public static final String F_ESTAT_FISIC_NOM = "nom";
    public static final String F_ESTAT_FISIC_DESCRIPCIO= "descripcio";
    public static final String CREATE_ESTAT_FISIC = "create table "+
            TABLE_ESTAT_FISIC+ " ("+
            F_ESTAT_FISIC_IDESTATFISIC + " integer primary key autoincrement," +
            F_ESTAT_FISIC_NOM + " text null," +
            F_ESTAT_FISIC_DESCRIPCIO + " text null)";

    //event
    public static final String TABLE_EVENT = "event";
    public static final String F_EVENT_IDEVENT= "idevent";
    public static final String F_EVENT_NOM= "nom";
    public static final String F_EVENT_EVENT_SISTEMA= "event_sistema";
    public static final String F_EVENT_DESCRIPCIO= "descripcio";
    public static final String CREATE_EVENT = "create table "+
            TABLE_EVENT + " ("+
            F_EVENT_IDEVENT + " integer primary key autoincrement," +
            F_EVENT_NOM + " text null," +
            F_EVENT_EVENT_SISTEMA + " integer null," +
            F_EVENT_DESCRIPCIO + " text null)";

    //jugador
    public static final String TABLE_JUGADOR = "jugador";
    public static final String F_JUGADOR_IDJUGADOR = "idjugador";
    public static final String F_JUGADOR_IDPERSONA = "idpersona";
    public static final String F_JUGADOR_CAMA_DOMINANT= "cama_dominant";
    /**
     * estat_fisic is an integer column of jugador, named like the estat_fisic table, whose own key
     * is idestatfisic. A join must pair the two explicitly.
     */
    public static final String F_JUGADOR_ESTAT_FISIC= "estat_fisic";
    public static final String F_JUGADOR_SALARI_MENSUAL= "salari_mensual";
    /**
     * dorsal has no unique constraint, so two jugador rows may carry the same number.
     */
    public static final String F_JUGADOR_DORSAL= "dorsal";

    /**
     * jugador points at persona through idpersona rather than repeating the personal columns.
     * Reading a player's name means joining persona on idpersona.
     */
    public static final String CREATE_JUGADOR = "create table "+
            TABLE_JUGADOR + " ("+
            F_JUGADOR_IDJUGADOR + " integer primary key autoincrement," +
            F_JUGADOR_IDPERSONA + " integer null, " +
            F_JUGADOR_CAMA_DOMINANT + " integer null, " +
            F_JUGADOR_ESTAT_FISIC + " integer null, " +
            F_JUGADOR_SALARI_MENSUAL + " real null, " +
            F_JUGADOR_DORSAL+ " integer null, " +
            F_ACTIU + " integer null)";

    /**
     * The table is created as pes_jugador, not in the order the constant name suggests. Its date
     * column comes from F_JUGADOR_DATA, which has no PES in its name.
     */
    public static final String TABLE_JUGADOR_PES = "pes_jugador";
    public static final String F_JUGADOR_PES_IDJUGADOR = "idjugador";
    public static final String F_JUGADOR_PES_PES= "pes";
    public static final String F_JUGADOR_DATA= "data";

    /**
     * The key (idjugador, data) stores one pes per player per data value. This is separate from
     * the single pes column in persona, so nothing keeps the two in step.
     */
    public static final String CREATE_JUGADOR_PES = "create table "+
            TABLE_JUGADOR_PES + " ("+
            F_JUGADOR_PES_IDJUGADOR + " integer ," +
            F_JUGADOR_DATA+ " integer,"+
            F_JUGADOR_PES_PES + " integer null, " +
            "PRIMARY KEY (" +
            F_JUGADOR_PES_IDJUGADOR + "," +
            F_JUGADOR_DATA+")"+
            ")";


    public static final String TABLE_JUGADOR_DEMARCACIO = "jugador_demarcacio";
    public static final String F_JUGADOR_DEMARCACIO_IDJUGADOR = "idjugador";
    public static final String F_JUGADOR_DEMARCACIO_IDDEMARCACIO= "iddemarcacio";
    public static final String F_JUGADOR_DEMARCACIO_VALORACIO= "valoracio";
    /**
     * The key (idjugador, iddemarcacio) gives one valoracio per player for each demarcacio. A
     * player can be rated for several demarcacio ids at once.
     */
    public static final String CREATE_JUGADOR_DEMARCACIO= "create table "+
            TABLE_JUGADOR_DEMARCACIO + " ("+
            F_JUGADOR_DEMARCACIO_IDJUGADOR + " integer," +
            F_JUGADOR_DEMARCACIO_IDDEMARCACIO + " integer," +
            F_JUGADOR_DEMARCACIO_VALORACIO + " integer null, " +
            "PRIMARY KEY (" +
            F_JUGADOR_DEMARCACIO_IDJUGADOR + "," +
            F_JUGADOR_DEMARCACIO_IDDEMARCACIO+")"+
            ")";

    /**
     * The value is equips, which is not the same as TABLE_EQUIP's equip. No column constants or
     * create statement pair with it here.
     */
    public static final String TABLE_EQUIPS_MEMBRES= "equips";

    //pregunta
    public static final String TABLE_PREGUNTA = "pregunta";
    public static final String F_PREGUNTA_IDPREGUNTA = "idpregunta";
    public static final String F_PREGUNTA_PREGUNTA = "pregunta";
    public static final String F_PREGUNTA_DATA= "data";
    public static final String F_PREGUNTA_TIPUS= "tipus";
    public static final String F_PREGUNTA_DESCRIPCIO= "descripcio";
    /**
     * tipus is an integer with no declared meaning or range in this schema. The question text is
     * in pregunta and the extra text in descripcio.
     */
    public static final String CREATE_PREGUNTA = "create table "+
            TABLE_PREGUNTA + " ("+
            F_PREGUNTA_IDPREGUNTA + " integer primary key autoincrement," +
            F_PREGUNTA_PREGUNTA + " text null," +
            F_PREGUNTA_DATA + " integer null," +
            F_PREGUNTA_TIPUS + " integer null," +
            F_PREGUNTA_DESCRIPCIO + " text null)";

    //questionari
    public static final String TABLE_QUESTIONARI= "questionari";
    public static final String F_QUESTIONARI_IDQUESTIONARI= "idquestionari";
    public static final String F_QUESTIONARI_NOM= "nom";
    public static final String F_QUESTIONARI_DATA= "data";
    public static final String F_QUESTIONARI_DESCRIPCIO= "descripcio";
    public static final String CREATE_QUESTIONARI = "create table "+
            TABLE_QUESTIONARI + " ("+
            F_QUESTIONARI_IDQUESTIONARI + " integer primary key autoincrement," +
            F_QUESTIONARI_NOM + " text null," +
            F_QUESTIONARI_DATA + " integer null," +
            F_QUESTIONARI_DESCRIPCIO + " text null)";

    public static final String TABLE_QUESTIONARI_PREGUNTA= "questionari_pregunta";
    public static final String F_QUESTIONARI_PREGUNTA_IDQUESTIONARI= "idquestionari";
    public static final String F_QUESTIONARI_PREGUNTA_IDPREGUNTA= "idpregunta";
    /**
     * The key (idquestionari, idpregunta) lets one pregunta belong to several questionari rows.
     * Each pair can be stored only once.
     */
    public static final String CREATE_QUESTIONARI_PREGUNTA= "create table "+
            TABLE_QUESTIONARI_PREGUNTA + " ("+
            F_QUESTIONARI_PREGUNTA_IDQUESTIONARI + " integer ," +
            F_QUESTIONARI_PREGUNTA_IDPREGUNTA + " integer, " +
            "PRIMARY KEY (" +
            F_QUESTIONARI_PREGUNTA_IDQUESTIONARI + "," +
            F_QUESTIONARI_PREGUNTA_IDPREGUNTA+")"+
            ")";

    public static final String TABLE_PREGUNTA_JUGADOR= "pregunta_jugador";
    public static final String F_PREGUNTA_JUGADOR_IDPREGUNTA= "idpregunta";
    public static final String F_PREGUNTA_JUGADOR_IDJUGADOR= "idjugador";
    public static final String F_PREGUNTA_JUGADOR_RESPOSTAI= "respostai";
    public static final String F_PREGUNTA_JUGADOR_RESPOSTAT= "respostat";
    /**
     * The create statement lists idjugador before idpregunta, the reverse of the constant order,
     * and the key leads with idjugador. Lookups by player use the automatic index, and lookups by
     * pregunta alone do not. respostai is an integer and respostat is text, so one row can hold a
     * numeric answer, a text answer, or both.
     */
    public static final String CREATE_PREGUNTA_JUGADOR= "create table "+
            TABLE_PREGUNTA_JUGADOR + " ("+
            F_PREGUNTA_JUGADOR_IDJUGADOR + " integer ," +
            F_PREGUNTA_JUGADOR_IDPREGUNTA + " integer," +
            F_PREGUNTA_JUGADOR_RESPOSTAI + " integer null," +
            F_PREGUNTA_JUGADOR_RESPOSTAT + " text null, " +
            "PRIMARY KEY (" +
            F_PREGUNTA_JUGADOR_IDJUGADOR + "," +
            F_PREGUNTA_JUGADOR_IDPREGUNTA+")"+
            ")";



}
