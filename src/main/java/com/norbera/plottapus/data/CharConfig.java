/*
 * Maps one row of the ORMLite table "charconfigs", holding a character name, a role that defaults
 * to "Protagonist" and a foreign Plot reference. update() looks up the matching PlotCharacter by
 * name through MainActivity.userDbHelper and attaches it. Only fields marked @DatabaseField are
 * stored, so plotCharacter and children exist in memory only.
 */
package com.norbera.plottapus.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.norbera.plottapus.MainActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "charconfigs")
public class CharConfig {
	
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField
	public String name;

	@DatabaseField
	private String role = "Protagonist";
	
	public String getRole() {
		return role;
	}


	public void setRole(String role) {
		this.role = role;
	}


	/**
	 * Queries characters whose name column equals this.name and keeps the first match in
	 * plotCharacter, returning true. No match, or an SQLException, returns false and leaves
	 * plotCharacter as it was.
	 */
	public boolean update()
	{
		boolean success = false;
		
		try {
			Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();
			
			QueryBuilder<PlotCharacter, Integer> queryBuilder = charDao.queryBuilder();
			queryBuilder.where().eq("name", this.name);
			PreparedQuery<PlotCharacter> preparedQuery = queryBuilder.prepare();		
			List<PlotCharacter> pclist = charDao.query(preparedQuery);
			
			if (pclist == null || pclist.size() == 0)
				success = false;
			else
			{
				plotCharacter = pclist.get(0);
				success = true;			
			}
		} catch (SQLException e) {
		}
		
		return success;
	}

	
	/**
	 * With foreign = true only the Plot's id is stored, in column charList; foreignAutoRefresh
	 * loads the rest of the Plot whenever this row is read.
	 */
	@DatabaseField(columnName = "charList", foreign = true, foreignAutoRefresh = true)
	private Plot plot; // reference to plot 
	
	/**
	 * ORMLite builds rows it reads through this constructor, so every loaded config starts with
	 * the single child label "Aspect0".
	 */
	public CharConfig()
	{
		for (int i = 0; i < 1; i++)
			children.add("Aspect" + String.valueOf(i));
	}
	
	/**
	 * Unlike the other two constructors, this one leaves children empty, so the list shows no
	 * child rows for it.
	 */
	public CharConfig(String name)
	{
		this.name = name;
	}
	
	public CharConfig(String name, PlotCharacter pc, Plot plot)
	{
		this.name = name;
		this.plotCharacter = pc;
		this.plot = plot;
		for (int i = 0; i < 1; i++)
			children.add("Aspect" + String.valueOf(i));
	}

	public final List<String> children = new ArrayList<String>();
	public PlotCharacter plotCharacter;
	
}
