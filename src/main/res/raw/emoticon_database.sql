CREATE TABLE schema_migrations ('version' TEXT NOT NULL);
CREATE TABLE emoticon_logs (_id integer primary key autoincrement, log TEXT);
