#!/usr/bin/env python3
"""Stands in for the offline dictionary's download server, which cannot be had: the
dictionary_download_url resource points at it on this machine
(http://127.0.0.1:8766/dictionary/dictionary.db). It builds dictionary.db from the small word list
below, in the format the reader looks words up in (SQLite, one table senses(word, pos,
definition, example, synonyms): one row per sense, the word in lower case, example and synonyms
NULL when the sense has none), and serves it at /dictionary/dictionary.db.
Start it with: python3 stubs/dictionary/dictionary_server.py [port]
"""
import os
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# word, part of speech, definition, example, synonyms
WORDS = [
    ("lighthouse", "noun", "a tower with a bright light that guides ships at sea",
     "The lighthouse warned the boats off the rocks.", "beacon, pharos"),
    ("harbour", "noun", "a sheltered stretch of water where ships can stay", "The storm kept the fleet in the harbour.", "port, haven"),
    ("harbour", "verb", "to keep a thought or feeling in the mind", "She harboured no doubts.", "hold, nurse"),
    ("tide", "noun", "the regular rise and fall of the sea", "The tide came in at noon.", None),
    ("page", "noun", "one side of a sheet of paper in a book", "Turn to the next page.", "leaf, sheet"),
    ("page", "verb", "to call someone by a loudspeaker or a pager", None, None),
    ("read", "verb", "to look at written words and understand them", "He reads before bed.", "peruse, study"),
    ("book", "noun", "a set of printed pages bound together", "A book about the sea.", "volume, tome"),
    ("book", "verb", "to reserve a place in advance", "We booked a table for two.", "reserve"),
    ("word", "noun", "a unit of language that carries meaning", "Look the word up.", "term"),
    ("quiet", "adjective", "making little or no noise", "A quiet evening at home.", "silent, calm"),
    ("anchor", "noun", "a heavy object that holds a ship in place", None, "mooring"),
]


def build(path):
    database = sqlite3.connect(path)
    with database:
        database.execute("CREATE TABLE senses (word TEXT NOT NULL, pos TEXT NOT NULL, definition TEXT NOT NULL, example TEXT, synonyms TEXT)")
        database.executemany("INSERT INTO senses VALUES (?, ?, ?, ?, ?)", WORDS)
    database.close()


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8766
    with tempfile.TemporaryDirectory() as folder:
        path = os.path.join(folder, "dictionary.db")
        build(path)
        with open(path, "rb") as file:
            body = file.read()

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            if self.path != "/dictionary/dictionary.db":
                self.send_error(404)
                return
            self.send_response(200)
            self.send_header("Content-Type", "application/octet-stream")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"Serving a dictionary of {len(WORDS)} senses at http://127.0.0.1:{port}/dictionary/dictionary.db", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
