/*
 * Runs as a plain Java program that scans the annotated entity classes and writes ORMLite's table
 * configuration file, ormlite_config.txt.
 */
package com.norbera.plottapus.data;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class UserDataBaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws IOException, SQLException {
        writeConfigFile("ormlite_config.txt");
    }
}
