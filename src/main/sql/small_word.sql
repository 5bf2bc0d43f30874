-- The word database that DataBaseHelper copies from the assets (small_word.db): names, jobs,
-- places, things, words, traits, plot templates and prompts. scripts/prepare.sh turns this
-- script into the asset with sqlite3. Genres are the one-letter EnumData.Genre codes, themes the
-- EnumData.Theme codes; templates are in PlotTextFormatter's syntax.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE firstfemale (idx INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE firstmale (idx INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE lastnames (idx INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE occupations (name TEXT, genre TEXT);
CREATE TABLE locations (name TEXT, genre TEXT);
CREATE TABLE macguffins (name TEXT, genre TEXT, type TEXT);
CREATE TABLE words (name TEXT, part TEXT, freq INTEGER);
CREATE TABLE traits (name TEXT, good INTEGER, rarity INTEGER);
CREATE TABLE phys_traits (name TEXT, good INTEGER, sexbias INTEGER, rarity INTEGER);
CREATE TABLE plots (name TEXT, genre TEXT, theme TEXT);
CREATE TABLE prompts (name TEXT);

-- Every idx that randFirstName and randLastName can draw gets a name: a short list, repeated.
CREATE TEMP TABLE n (i INTEGER PRIMARY KEY);
WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 9999) INSERT INTO n SELECT i FROM c;
CREATE TEMP TABLE names (list TEXT, k INTEGER, name TEXT);
INSERT INTO names VALUES
 ('f', 0, 'Anna'), ('f', 1, 'Beth'), ('f', 2, 'Clara'), ('f', 3, 'Dora'), ('f', 4, 'Elena'), ('f', 5, 'Fiona'),
 ('f', 6, 'Grace'), ('f', 7, 'Hazel'), ('f', 8, 'Iris'), ('f', 9, 'Julia'), ('f', 10, 'Kate'), ('f', 11, 'Lucy'),
 ('m', 0, 'Adam'), ('m', 1, 'Ben'), ('m', 2, 'Carl'), ('m', 3, 'David'), ('m', 4, 'Ethan'), ('m', 5, 'Frank'),
 ('m', 6, 'George'), ('m', 7, 'Henry'), ('m', 8, 'Ivan'), ('m', 9, 'Jack'), ('m', 10, 'Leo'), ('m', 11, 'Owen'),
 ('l', 0, 'Archer'), ('l', 1, 'Baker'), ('l', 2, 'Carter'), ('l', 3, 'Dalton'), ('l', 4, 'Ellis'), ('l', 5, 'Fisher'),
 ('l', 6, 'Garcia'), ('l', 7, 'Hughes'), ('l', 8, 'Irving'), ('l', 9, 'Jensen'), ('l', 10, 'Keller'), ('l', 11, 'Lowe');
INSERT INTO firstfemale SELECT i, name FROM n JOIN names ON list = 'f' AND k = i % 12 WHERE i <= 4000;
INSERT INTO firstmale SELECT i, name FROM n JOIN names ON list = 'm' AND k = i % 12 WHERE i <= 1200;
INSERT INTO lastnames SELECT i, name FROM n JOIN names ON list = 'l' AND k = i % 12;

CREATE TEMP TABLE genres (code TEXT);
INSERT INTO genres VALUES ('g'), ('r'), ('f'), ('s'), ('w'), ('a'), ('h'), ('m'), ('c');

INSERT INTO occupations VALUES
 ('teacher', 'g'), ('nurse', 'g'), ('mechanic', 'g'), ('lawyer', 'g'),
 ('florist', 'r'), ('painter', 'r'), ('chef', 'r'),
 ('blacksmith', 'f'), ('wizard', 'f'), ('knight', 'f'),
 ('pilot', 's'), ('engineer', 's'), ('starship captain', 's'),
 ('cowboy', 'w'), ('sheriff', 'w'), ('gambler', 'w'),
 ('explorer', 'a'), ('treasure hunter', 'a'), ('sailor', 'a'),
 ('gravedigger', 'h'), ('priest', 'h'), ('night watchman', 'h'),
 ('detective', 'm'), ('butler', 'm'), ('journalist', 'm'),
 ('clown', 'c'), ('waiter', 'c'), ('dentist', 'c');

-- A leading ":a", ":f", ":o" or ":x" picks the preposition of $WP (at, from, on, none).
INSERT INTO locations VALUES
 ('a small town', 'g'), (':athe office', 'g'), (':oa farm', 'g'), (':fa distant land', 'g'), (':xoverseas', 'g'),
 ('Paris', 'r'), (':athe beach', 'r'), ('a vineyard', 'r'),
 ('the enchanted forest', 'f'), (':athe castle', 'f'), (':oa dragon mountain', 'f'),
 ('a space station', 's'), (':oMars', 's'), ('the outer colonies', 's'),
 ('Tombstone', 'w'), (':athe saloon', 'w'), (':oa cattle ranch', 'w'),
 ('the jungle', 'a'), (':oa desert island', 'a'), (':athe pyramids', 'a'),
 ('an old mansion', 'h'), (':athe graveyard', 'h'), ('a haunted asylum', 'h'),
 ('London', 'm'), (':athe manor house', 'm'), (':oa night train', 'm'),
 ('a suburb', 'c'), (':athe circus', 'c'), (':xdownstairs', 'c');

-- Things (pt, nt), events (pe, ne), extras (pl, nl) and vehicles (v) for every genre.
CREATE TEMP TABLE things (name TEXT, type TEXT);
INSERT INTO things VALUES
 ('a golden key', 'pt'), ('a treasure map', 'pt'), ('a lucky coin', 'pt'),
 ('a cursed ring', 'nt'), ('a stolen diamond', 'nt'), ('a poison vial', 'nt'),
 ('a wedding', 'pe'), ('a festival', 'pe'), ('an inheritance', 'pe'),
 ('a murder', 'ne'), ('a storm', 'ne'), ('a kidnapping', 'ne'),
 ('a loyal dog', 'pl'), ('a secret ally', 'pl'), ('an old friend', 'pl'),
 ('a rival', 'nl'), ('a jealous ex', 'nl'), ('a spy', 'nl'),
 ('an old truck', 'v'), ('a hot air balloon', 'v'), ('a rowing boat', 'v');
INSERT INTO macguffins SELECT name, code, type FROM things, genres;
INSERT INTO macguffins VALUES
 ('a magic sword', 'f', 'pt'), ('a warp drive', 's', 'pt'), ('a wanted poster', 'w', 'nt'),
 ('a seance', 'h', 'ne'), ('a locked room', 'm', 'nt'), ('a custard pie', 'c', 'pt');

INSERT INTO words VALUES
 ('mysterious', 'a', 1), ('ancient', 'a', 1), ('shiny', 'a', 1), ('broken', 'a', 1),
 ('crystal', 'nt', 1), ('silver', 'nt', 1), ('clockwork', 'nt', 1),
 ('dancing', 'v', 1), ('fishing', 'v', 1), ('painting', 'v', 1), ('gambling', 'v', 1),
 ('cats', 'p', 1), ('old books', 'p', 1), ('chess', 'p', 1), ('music', 'p', 1), ('horses', 'p', 1),
 ('owl', 'an', 1), ('wolf', 'an', 1), ('elephant', 'an', 1), ('horse', 'an', 1);

INSERT INTO traits VALUES
 ('brave', 1, 5), ('kind', 1, 5), ('clever', 1, 5), ('honest', 1, 5),
 ('greedy', -1, 5), ('cruel', -1, 5), ('lazy', -1, 5), ('jealous', -1, 5),
 ('quiet', 0, 5), ('curious', 0, 5);

-- sexbias: negative for men only, positive for women only, 0 for both.
INSERT INTO phys_traits VALUES
 ('tall', 1, 0, 5), ('handsome', 1, -1, 5), ('beautiful', 1, 1, 5), ('strong', 1, 0, 5),
 ('scarred', -1, 0, 5), ('bald', -1, -1, 5), ('wrinkled', -1, 0, 5),
 ('freckled', 0, 0, 5), ('bearded', 0, -1, 5), ('red-haired', 0, 1, 5);

INSERT INTO plots VALUES
 ('$PN+ $WA $PST $PJ from $PL+ falls in love with $SN+ $WA $SPT $SJ. But $AN wants $SP3 too.', 'g', 'rel'),
 ('When $PN meets $SD $WP $L+ $PP finds out that $SP is $PTP long-lost $SRS.', 'r', 'rel'),
 ('$PN and $SN must share $WA $Da house $WP $L while planning $MPE.', 'c', 'rel'),
 ('$WA $PA $PS $PIT $PI and $PTP $SRM $SN $SIT $SI. Can they agree on $MPT at all?', 'g', 'rel'),
 ('$PN+ $WA $PST $PJ+ must stop $AN from using $MNT to bring $MNE to $L.', 'f', 'gve'),
 ('$AD plans $MNE $WP $L. Only $PN and $PP2 $SRF $SN can stop $AP3.', 's', 'gve'),
 ('The evil $AJ $AN wants $MPT. $PN+ $WA $PJ+ and $WN3-9 friends stand in $AP2 way.', 'a', 'gve'),
 ('$PN sets out for $L with $MPL to find $MPT. $ON follows every step.', 'a', 'exp'),
 ('A map leads $PN+ $WA $PPT $PJ+ to $L+ where $PP finds $MNT|$MPT and $WA $Z.', 'f', 'exp'),
 ('$PN and $SN take $MV to $L in search of $MPTS.', 's', 'exp'),
 ('Lost $WP $L after $MNE+ $PN must keep $SN alive for $WN2-9 days.', 'a', 'srv'),
 ('$PN wakes up $WP $L with no memory. Something that smells of $Z is hunting $PP3.', 'h', 'srv'),
 ('When $MNE strikes $L+ $PN+ $WA $PJ+ has only $MPT and $PP2 wits.', 's', 'srv'),
 ('Detective $PN investigates $MNE $WP $L. The only clue is $MNT+ and it points to $AD.', 'm', 'cri'),
 ('$AN+ $WA $AST $AJ+ steals $MPT from $NN. $PN is hired to get it back.', 'g', 'cri'),
 ('The gambler $AN cheats $PN out of $MPT $WP $L.', 'w', 'cri'),
 ('$PN opens $WA $Da shop $WP $L selling $MPTS. $ON opens one across the street.', 'c', 'ent'),
 ('$PN+ $WA $PJ+ bets everything on $MPE. $SN thinks it is madness.', 'g', 'ent'),
 ('$X Then $MNE changes everything for $PN.', 'g', 'ent'),
 ('Years after $AN ruined $PP2 family with $MNE+ $PN returns to $L for revenge.', 'w', 'rev'),
 ('$PN swears to avenge $PTP $PRP by stealing $MPT from $AN.', 'f', 'rev'),
 ('$AN humiliated $PN at $MPE. Now $PP plans $MNE for $AP3.', 'h', 'rev');

INSERT INTO prompts VALUES
 ('Write about $PN+ $WA $PA $PJ who finds $MPT $WP $L.'),
 ('Write a letter from $SN to $PTP $SRP about $MNE.'),
 ('Describe $L through the eyes of $WA $Z.'),
 ('$PN has $WN2-12 hours to stop $MNE. What happens?');
