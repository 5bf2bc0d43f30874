/*
 * ORMLite entity for a saved plot, keyed by its name, holding genre, theme, description, raw text
 * and the plot's character configurations. Only the annotated fields reach the plots table. The
 * location, thing, event and extra lists and the characters map live only in memory and must be
 * refilled after a load. update rebuilds the characters map from the eagerly loaded charList.
 * addCharacter both maps a new configuration and inserts it through MainActivity's user database
 * helper.
 */
package com.norbera.plottapus.data;

import android.util.SparseArray;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.norbera.plottapus.MainActivity;
import com.norbera.plottapus.data.EnumData.Genre;
import com.norbera.plottapus.data.EnumData.Theme;

import java.sql.SQLException;
import java.util.ArrayList;

@DatabaseTable(tableName = "plots")
public class Plot {

    /**
     * Each plot counts its own character keys; update resets only this plot's counter.
     */
    private int charIdx = 0;

    /**
     * The name is the primary key, so it identifies the plot's row.
     */
    @DatabaseField(id=true)
    private String name;

    @DatabaseField
    private Genre genre = Genre.GENERAL;

    @DatabaseField
    private Theme theme = Theme.RELATIONSHIPS;

    @DatabaseField
    private String description = "";

    @DatabaseField
    private String rawPlot;

    /**
     * Eager loading fills this collection when the plot is read, and update walks it in that
     * order.
     */
    @ForeignCollectionField(eager=true)
    private ForeignCollection<CharConfig> charList;

    // Dynamic sets - will need to be updated if charList is changed.
    private SparseArray<CharConfig> characters = new SparseArray<CharConfig>();

    private ArrayList<String> locations = new ArrayList<String>();

    private ArrayList<String> things = new ArrayList<String>();

    private ArrayList<String> events = new ArrayList<String>();

    private ArrayList<String> extras = new ArrayList<String>();

    /**
     * Not stored, and not used by addCharacter, which writes through MainActivity.userDbHelper
     * instead.
     */
    private DataBaseHelper dbh = null;

    public Plot(){}

    public Plot(DataBaseHelper dbh) {
        setDbh(dbh);
    }

    public void addCharacter (CharConfig charConfig){
        // The key is taken before charIdx grows, so after an update that loaded three characters
        // the next one lands at key 3. A failed insert is only printed, and the configuration
        // stays in the map.
        getCharacters().put(charIdx++, charConfig);

        try {
            MainActivity.userDbHelper.getCharConfigDao().create(charConfig);
        } catch (SQLException e){e.printStackTrace();}
    }

    public void addEvent(String event){ events.add(event); }

    public void addExtra(String extra){ extras.add(extra);}

    public void addLocation(String location) {locations.add(location);}

    public void addThing(String thing) {things.add(thing);}

    public void clearEvents(){events = new ArrayList<String>();}

    public void clearExtras(){extras = new ArrayList<String>();}

    public void clearLocations() { locations = new ArrayList<String>(); }

    public void clearThings() { things = new ArrayList<String>(); }

    public ForeignCollection<CharConfig> getCharList() {
        return charList;
    }

    public SparseArray<CharConfig> getCharacters() {
        return characters;
    }

    public DataBaseHelper getDbh() { return dbh; }

    public String getDescription() { return description; }

    public String getEvent(int idx) {return events.get(idx);}

    public String[] getEvents(){
        // Copies into a fixed array of 100 slots. Slots past numEvents() stay null, and more than
        // 100 events throws ArrayIndexOutOfBoundsException.
        String[] ev = new String[100];
        int i = 0;

        for(String event : events){ev[i++] = event;}

        return ev;}

    public String getExtra(int idx){return extras.get(idx);}

    public String[] getExtras(){
        // Same fixed 100-slot copy as getEvents, with the count from numExtras().
        String[] ex = new String[100];
        int i = 0;

        for(String extra : extras){ex[i++] = extra;}

        return ex;}

    public Genre getGenre() {
        return genre;
    }

    public String getLocation(int idx) {return locations.get(idx);}

    public String[] getLocations(){
        // Same fixed 100-slot copy as getEvents, with the count from numLocations().
        String[] st = new String[100];
        int i = 0;

        for(String location : locations){st[i++] = location;}

        return st;}

    public String getName() {
        return name;
    }

    public String getRawPlot(){ return rawPlot; }

    public Theme getTheme(){ return theme; }

    public String getThing(int idx){return things.get(idx);}

    public String[] getThings(){
        // Same fixed 100-slot copy as getEvents, with the count from numThings().
        String[] st = new String[100];
        int i = 0;

        for(String thing : things){st[i++] = thing;}

        return st;}

    public int numEvents(){return events.size();}

    public int numExtras(){return extras.size();}

    public int numLocations(){return locations.size();}

    public int numThings(){return things.size();}

    public void  setCharList(ForeignCollection<CharConfig> charList) {
        this.charList = charList;
    }

    public void setCharacters(SparseArray<CharConfig> characters) {
        this.characters = characters;
    }

    public void setDbh(DataBaseHelper dbh) { this.dbh = dbh; }

    public void setDescription(String description) { this.description = description; }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRawPlot(String rawPlot){ this.rawPlot = rawPlot; }

    public void setTheme(Theme theme) {this.theme = theme;}

    /**
     * Returns false when charList is null, or as soon as any configuration's update() fails. In
     * the failure case the map keeps only the characters before the failing one.
     */
    public boolean update(){

        if(getCharList() != null) {
            getCharacters().clear();
            // Resetting the counter keeps keys dense, from 0 to n-1 in charList order.
            charIdx = 0;

            for (CharConfig curChar : getCharList()) {
                if (curChar.update()) {
                    getCharacters().put(charIdx++, curChar);
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }
}
