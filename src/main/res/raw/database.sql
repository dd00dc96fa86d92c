CREATE TABLE IF NOT EXISTS friends (
    story_id INTEGER PRIMARY KEY,
    display_name TEXT,
    profile_thumbnail_url TEXT,
    profile_image_url TEXT,
    bg_image_url TEXT,
    birthday TEXT,
    birth_type TEXT,
    activity_count INTEGER,
    relationship TEXT,
    default_bg_id INTEGER,
    type TEXT,
    message_rejectee INTEGER DEFAULT 0,
    message_received_bomb INTEGER DEFAULT 0,
    friend_count INTEGER
);
CREATE TABLE IF NOT EXISTS local_cache (
    key TEXT PRIMARY KEY,
    value TEXT,
    created_at INTEGER
);
