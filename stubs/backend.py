#!/usr/bin/env python3
"""Stand-in for the app's backend server (hosts backend.example and www.clinicapi.example), which
cannot be had here. Serves every endpoint the app calls from backend.json, filtered as the request
asks, over https on 127.0.0.1:443, with the certificate that build.sh makes.

Usage: python3 stubs/backend.py <dir with cert.pem and key.pem>. Prints "ready" once it listens.
"""
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "backend.json")) as f:
    DATA = json.load(f)
LOCK = threading.Lock()

# endpoint: (table, array key of the reply, {request parameter: field it must equal})
LISTS = {
    "doctor_details.php": ("doctors", "doctordetails", {"place": "place"}),
    "searchbyspeciality.php": ("doctors", "doctordetails", {"specialityid": "specialityid", "place": "place"}),
    "hospital_details.php": ("hospitals", "hospitaldetails", {"place": "place"}),
    "nurshing_home.php": ("nursinghomes", "nurshinghomedetails", {"place": "place"}),
    "ambulance.php": ("ambulances", "ambulancedetails", {"place": "place"}),
    "ratelist.php": ("rates", "ratelist", {"category": "category", "id": "ownerid"}),
    "prescriptionlist.php": ("prescriptions", "list", {"mobile": "mobile"}),
    "caselist.php": ("cases", "list", {"mobile": "mobile"}),
    "chat.php": ("chat", "chat", {"id": "case"}),
}
# request parameters that must name a row of a table
KNOWN = {"specialityid": "specialities", "mobile": "users"}


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body, kind):
        if isinstance(body, str):
            body, kind = body.encode(), kind + "; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def request_parts(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        return os.path.basename(url.path), query

    def do_GET(self):
        name, query = self.request_parts()
        if name == "placeholder.png":
            with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
                return self.reply(200, f.read(), "image/png")
        if name not in LISTS:
            return self.reply(404, json.dumps({"error": "no such endpoint"}), "application/json")
        table, key, filters = LISTS[name]
        for param in filters:
            # like delete.php, a list endpoint answers the plain text "failure" to a request it can't serve
            if param not in query or (param in KNOWN and not any(row["id"] == query[param] for row in DATA[KNOWN[param]])):
                return self.reply(200, "failure", "text/plain")
        with LOCK:
            rows = [row for row in DATA[table]
                    if all(row.get(field) == query[param] for param, field in filters.items())]
        self.reply(200, json.dumps({key: rows}), "application/json")

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        name, query = self.request_parts()
        if name != "delete.php":
            return self.reply(404, "failure", "text/plain")
        with LOCK:
            rows = DATA["prescriptions"]
            match = [row for row in rows if row["id"] == query.get("id") and row["mobile"] == query.get("mobile")]
            for row in match:
                rows.remove(row)
        self.reply(200, "success" if match else "failure", "text/plain")


def main():
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(sys.argv[1], "cert.pem"), os.path.join(sys.argv[1], "key.pem"))
    server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("ready", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
