/*
 * SQLite helper for the user database, built on ORMLite, owning the characters, plots and
 * charconfigs tables. The constructor opens the writable database at once. That runs onCreate on
 * first use, or onUpgrade when DB_VERSION has risen, and the handle is kept for the delete
 * methods. DAOs are created on first request and cached per entity. The delete methods drop a
 * table and recreate it empty from the entity class.
 */
package com.norbera.plottapus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norbera.plottapus.free.R;

import java.sql.SQLException;

public class UserDataBaseHelper extends OrmLiteSqliteOpenHelper{

    /**
     * Raising this runs onUpgrade on existing databases, and each step there must be guarded by
     * the old version.
     */
    private static final int DB_VERSION = 9;
    private static String DB_PATH = "/data/data/com.norbera.plottapus/databases/";
    private static String DB_NAME = "user.db";
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    private Dao<PlotCharacter, Integer> characterDao = null;
    private Dao<Plot, Integer> plotDao = null;
    private Dao<CharConfig, Integer> charConfigDao = null;
    private RuntimeExceptionDao<PlotCharacter, Integer> simpleRuntimeDao = null;

    /**
     * Constructor keeps a reference to the passed context and opens the writable database.
     */
    public  UserDataBaseHelper(Context context) {

        // R.raw.ormlite_config supplies precomputed table configurations, so ORMLite reads them
        // from that file rather than scanning annotations at runtime.
        super(context, DB_NAME, null, DB_VERSION, R.raw.ormlite_config);
        this.myContext = context;
        myDataBase = this.getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        super.close();
        // Dropping the cached references makes the next getCharacterDao call fetch a DAO again.
        characterDao = null;
        simpleRuntimeDao = null;
    }

    public void delAllChars(){
        if(myDataBase != null){
            // Both tables are dropped and rebuilt together, so every character and every
            // configuration is lost. SQLExceptions from createTable are silently ignored.
            myDataBase.execSQL("drop table " + "`" + "characters" + "`" + ";");
            myDataBase.execSQL("drop table " + " `" + "charconfigs" + "`");

            try {
                TableUtils.createTable(connectionSource, PlotCharacter.class);
                TableUtils.createTable(connectionSource, CharConfig.class);
            } catch (java.sql.SQLException e){}
        }
    }

    public void delAllPlots(){
        if(myDataBase != null) {
            myDataBase.execSQL("drop table " + "`" + "plots" + "`" + ";");
            try {
                TableUtils.createTable(connectionSource, Plot.class);
            } catch (java.sql.SQLException e){e.printStackTrace();}
        }
    }

    public Dao<CharConfig, Integer> getCharConfigDao() throws SQLException {
        if(charConfigDao == null){
            // The first call asks ORMLite for the DAO; later calls return the cached one.
            charConfigDao = getDao(CharConfig.class);
        }
        return charConfigDao;
    }

    public Dao<PlotCharacter, Integer> getCharacterDao() throws SQLException {
        if(characterDao == null){
            characterDao = getDao(PlotCharacter.class);
        }
        return characterDao;
    }

    public Dao<Plot, Integer> getPlotDao() throws SQLException {
        if(plotDao == null){
            plotDao = getDao(Plot.class);
        }
        return plotDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Creates all three entity tables on a fresh database. An exception is printed, and
            // any tables not yet created stay missing.
            TableUtils.createTable(connectionSource, PlotCharacter.class);
            TableUtils.createTable(connectionSource, Plot.class);
            TableUtils.createTable(connectionSource, CharConfig.class);
        } catch (java.sql.SQLException e){e.printStackTrace();}
        myDataBase = database;

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Databases older than version 9 lack Plot's rawPlot column. Fresh installs get it from
        // onCreate, so it is added here only on upgrade.
        if(oldVersion < 9){
            database.execSQL("alter table '" + "plots" + "' add column 'rawPlot' text;");
        }
    }
}
