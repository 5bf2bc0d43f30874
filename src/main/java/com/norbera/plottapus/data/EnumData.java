/*
 * Groups the fixed choice lists used by plots and characters. Each enum carries a short code or a
 * display label, and Interest also carries a verb phrase. Plot stores Genre and Theme values and
 * PlotCharacter stores an Interest, and ORMLite saves enums by constant name by default. Renaming
 * a constant therefore changes what existing rows read back as.
 */
package com.norbera.plottapus.data;

public class EnumData {

    /**
     * Same constants and codes as Genre, without MIXED.
     */
    public enum FreeGenre {
        GENERAL("g"),
        ROMANCE("r"),
        FANTASY("f"),
        SCIFI("s"),
        WESTERN("w"),
        ADVENTURE("a"),
        HORROR("h"),
        MYSTERY("m"),
        COMEDY("c");

        private String code;

        FreeGenre(String code) {this.code = code;}

        public String code() {
            return code;
        }
    }

    public enum Genre {
        GENERAL("g"),
        ROMANCE("r"),
        FANTASY("f"),
        SCIFI("s"),
        WESTERN("w"),
        ADVENTURE("a"),
        HORROR("h"),
        MYSTERY("m"),
        COMEDY("c"),
        /**
         * MIXED is the only code that is not a letter, so it cannot clash with a single-genre
         * code.
         */
        MIXED("_");

        private String code;

        Genre(String code){this.code = code;}

        public String code(){
            return code;
        }
    }

    public enum Interest {
        /**
         * Each phrase is the verb PlotCharacter places before the interest, as in "who is curious
         * about" followed by the interest text.
         */
        INTEREST("Interest", "is interested in"),
        LOVE("Love", "loves"),
        LIKE("Like", "likes"),
        DISLIKE("Dislike", "dislikes"),
        HATE("Hate", "hates"),
        OWNERSHIP("Ownership", "has"),
        AVOIDANCE("Avoidance", "avoids"),
        OBSESSION("Obsession", "is obsessed with"),
        STUDY("Study", "studies"),
        CURIOSITY("Curiosity", "is curious about");

        private String label;
        private String phrase;

        Interest(String label, String phrase) {
            this.label = label;
            this.phrase = phrase;
        }

        public String label() {
            return label;
        }

        public String phrase() { return phrase; }

        /**
         * String conversion yields the label, such as "Love" for LOVE, not the constant name.
         */
        @Override
        public String toString(){
            return label;
        }

    }

    public enum Roles {
        PROTAGONIST("Protagonist"),
        SUPPORTER("Supporter"),
        NEUTRAL("Neutral"),
        OPPOSITION("Opposition"),
        ANTAGONIST("Antagonist");

        private String label;

        Roles(String label) {this.label = label;}

        public String label(){return label;}

    }

    public enum Sex {
        ANY("Any"),
        MALE("Male"),
        FEMALE("Female");

        private String sex;

        Sex(String sex){
            this.sex = sex;
        }

        public int bias(){
            // Maps the label to a signed number: MALE gives -100 and FEMALE 100. ANY gives 0
            // because its label "Any" matches neither test.
            return (sex.equals("Male")) ? -100 : ((sex.equals("Female")) ? 100 : 0);
        }

        public String sex(){
            return sex;
        }
    }

    public enum Theme {
        ANY("any"),
        RELATIONSHIPS("rel"),
        GOOD_VS_EVIL("gve"),
        EXPLORATION("exp"),
        SURVIVAL("srv"),
        CRIME("cri"),
        ENTERPRISE("ent"),
        REVENGE("rev");

        private String code;

        Theme(String code){this.code = code;}
        public String code(){return code;}

    }
}
