#!/usr/bin/env python3
"""Stand-in for the estate's servers: the platform API (host platapi.example) and every
estate API (host <code>api.portal.example), all from one process on 127.0.0.1.
Standard library only; it answers the calls in moudle/network/apiservice/ in the JSON shapes the beans read.

Start:   python3 stubs/server/estate_server.py --cert PEM --key PEM [--port 8001] [--token-lifetime 7200] [--data PATH]
  --cert PEM, --key PEM    the HTTPS certificate for those host names and its key (./start makes them)
  --port N                 port to listen on (default 8001)
  --token-lifetime SECONDS how long an access token stays good (default 7200)
  --data PATH              data file (default data.json beside this script)
The app reaches it by name through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
Tokens, SMS codes, new work orders and door operations live in memory only; pictures sent
with work orders go to a temporary folder. SMS codes and door operations are printed on stdout.
"""
import argparse, json, os, re, secrets, ssl, struct, sys, tempfile, threading, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

COLOURS = {"red": (220, 50, 50), "green": (60, 170, 80), "blue": (50, 100, 220), "yellow": (240, 200, 40),
           "orange": (245, 140, 30), "purple": (140, 70, 180), "grey": (128, 128, 128)}
LOCK = threading.Lock()
TOKENS = {}    # token -> {"phone", "estate", "at", "replaced"}
CURRENT = {}   # (estate code, phone) -> the phone's current token for that estate
CODES = {}     # phone -> latest SMS code
DOOR_LOG = []  # (time, estate, type, channel_id, operate, phone)


def png(rgb, size=64):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def parse_multipart(body, ctype):
    """Returns ({name: text}, [(name, filename, bytes)]) from a multipart/form-data body."""
    fields, files = {}, []
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        return fields, files
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        head = head.decode("utf-8", "replace")
        name = re.search(r'[; ]name="([^"]*)"', head)
        filename = re.search(r'filename="([^"]*)"', head)
        if not name:
            continue
        if filename:
            files.append((name.group(1), filename.group(1), data))
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files


def page_of(items, params):
    try:
        n = max(1, int(params.get("page", 1)))
    except ValueError:
        n = 1
    return {"current_page": n, "last_page": max(1, -(-len(items) // 10)), "data": items[(n - 1) * 10:n * 10]}


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def log_message(self, fmt, *args):
        headers = getattr(self, "headers", None)
        sys.stderr.write("%s %s\n" % (headers.get("Host", "-") if headers else "-", fmt % args))

    def send(self, obj, code=200, body=None, ctype="application/json; charset=utf-8"):
        if body is None:
            body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def refuse(self, status, message, code=200):
        self.send({"status_code": status, "message": message}, code)

    def route(self, method):
        url = urlparse(self.path)
        self.params = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.files = []
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            fields, self.files = parse_multipart(body, ctype)
            self.params.update(fields)
        elif ctype.startswith("application/x-www-form-urlencoded"):
            self.params.update({k: v[0] for k, v in parse_qs(body.decode("utf-8")).items()})
        self.host = self.headers.get("Host", "")
        name = self.host.split(":")[0]
        label = name.split(".")[0]
        with LOCK:
            if method == "GET" and url.path.startswith("/pics/"):
                return self.picture(os.path.basename(unquote(url.path[6:])))
            if name == "platapi.example":
                return self.platform(method, url.path)
            if name.endswith(".portal.example") and label.endswith("api") and label[:-3] in ESTATES:
                return self.estate(method, url.path, ESTATES[label[:-3]])
            self.refuse(404000, "没有这个接口", 404)

    # ---- platform API ----
    def platform(self, method, path):
        phone = self.params.get("phone", "")
        if (method, path) == ("GET", "/api/people/smscode/yz"):
            if phone not in OWNERS:
                return self.refuse(404001, "该手机号未注册")
            CODES[phone] = "%06d" % secrets.randbelow(1000000)
            print("SMS to %s: 您的验证码是 %s" % (phone, CODES[phone]), flush=True)
            return self.refuse(100000, "验证码已发送")
        if (method, path) == ("POST", "/api/people/yz"):
            if phone not in OWNERS:
                return self.refuse(404001, "该手机号未注册", 404)
            if CODES.get(phone) and self.params.get("sms_code") == CODES[phone]:
                del CODES[phone]
                return self.refuse(100000, "登录成功")
            return self.refuse(400001, "验证码错误")
        if (method, path) == ("GET", "/api/people/yz/location"):
            if phone not in OWNERS:
                return self.refuse(404001, "该手机号未注册")
            groups = {}
            for e in ESTATES.values():
                if e["code"] in OWNERS[phone]["houses"]:
                    groups.setdefault(e["company"], []).append({"code": e["code"], "name": e["name"], "port": e["port"]})
            data = [{"name": company, "locationList": places} for company, places in groups.items()]
            return self.send({"status_code": 100000, "message": "ok", "data": data})
        self.refuse(404000, "没有这个接口", 404)

    # ---- estate API ----
    def issue(self, estate, phone):
        old = CURRENT.get((estate, phone))
        if old in TOKENS:
            TOKENS[old]["replaced"] = True
        token = secrets.token_hex(20)
        TOKENS[token] = {"phone": phone, "estate": estate, "at": time.time(), "replaced": False}
        CURRENT[(estate, phone)] = token
        self.send({"status_code": 100000, "data": {"token_type": "Bearer", "access_token": token, "expires_in": LIFETIME}})

    def caller(self, estate):
        """The phone behind the Authorization header, or None after answering the refusal."""
        token = (self.headers.get("Authorization") or "").split()[-1:]
        rec = TOKENS.get(token[0]) if token else None
        if rec and rec["estate"] == estate:
            if rec["replaced"]:
                self.refuse(4030003, "已在其他客户端登录")
                return None
            if time.time() - rec["at"] < LIFETIME:
                return rec["phone"]
        self.refuse(403000, "token过期", 403)
        return None

    def estate(self, method, path, e):
        code = e["code"]
        if (method, path) == ("POST", "/api/mobile"):
            phone = self.params.get("phone", "")
            if code not in OWNERS.get(phone, {}).get("houses", {}):
                return self.refuse(403001, "非本小区业主")
            return self.issue(code, phone)
        if (method, path) == ("PUT", "/api/mobile"):
            token = (self.headers.get("Authorization") or "").split()[-1:]
            rec = TOKENS.get(token[0]) if token else None
            if not rec or rec["estate"] != code or rec["replaced"]:
                return self.refuse(500000, "token无效", 500)
            del TOKENS[token[0]], CURRENT[(code, rec["phone"])]  # a refreshed token is simply forgotten
            return self.issue(code, rec["phone"])
        phone = self.caller(code)
        if phone is None:
            return
        if (method, path) == ("GET", "/api/mobile"):
            owner = OWNERS[phone]
            return self.ok({"name": owner["name"], "phone": phone, "estate": e["name"], "house": owner["houses"][code]})
        if (method, path) == ("GET", "/api/mobile/notification"):
            notes = sorted(NOTICES.get(code, []), key=lambda n: (n["updated_at"], n["id"]), reverse=True)
            return self.ok(page_of(notes, self.params))
        kind = path.rsplit("/", 1)[-1]
        if path in ("/api/mobile/maintains", "/api/mobile/complains") and method == "GET":
            mine = [r for r in ORDERS[kind] if r["estate"] == code and r["phone"] == phone]
            mine.sort(key=lambda r: (r["created_at"], r["id"]), reverse=True)
            return self.ok(page_of([self.order_json(r) for r in mine], self.params))
        if path in ("/api/mobile/maintains", "/api/mobile/complains") and method == "POST":
            return self.new_order(kind, code, phone)
        if (method, path) == ("GET", "/api/mobile/bill"):
            bill = next((b for b in BILLS if str(b["id"]) == self.params.get("id") and b["estate"] == code), None)
            if not bill:
                return self.refuse(404002, "账单不存在")
            return self.ok({k: bill[k] for k in ("id", "title", "amount", "period", "paid")})
        if (method, path) == ("GET", "/api/mobile/channels"):
            return self.ok({k: e[k] for k in ("sluice", "guards") if k in e})
        if (method, path) == ("POST", "/api/mobile/channel"):
            return self.door(e, phone)
        self.refuse(404000, "没有这个接口", 404)

    def ok(self, data):
        self.send({"status_code": 100000, "data": data})

    def order_json(self, r):
        base = "https://%s/pics/" % self.host
        return {"id": r["id"], "status": r["status"], "title": r["title"], "created_at": r["created_at"],
                "updated_at": r["updated_at"], "pics": [base + p + "?thumb=1" for p in r["pics"]],
                "pic_bigs": [base + p for p in r["pics"]]}

    def new_order(self, kind, code, phone):
        title = self.params.get("title", "").strip()
        if not title:
            return self.refuse(422001, "标题不能为空")
        pics = []
        for name, _, data in self.files:
            if name == "pics[]" and data:
                pic = uuid.uuid4().hex + (".png" if data.startswith(b"\x89PNG") else ".jpg")
                with open(os.path.join(PIC_DIR, pic), "wb") as f:
                    f.write(data)
                pics.append(pic)
        new_id = max(r["id"] for rs in ORDERS.values() for r in rs) + 1
        stamp = now()
        ORDERS[kind].append({"id": new_id, "estate": code, "phone": phone, "status": "新工单", "title": title,
                             "created_at": stamp, "updated_at": stamp, "pics": pics})
        self.send({"status_code": 100000, "message": "提交成功", "data": {"id": new_id}})

    def door(self, e, phone):
        kind, cid, operate = self.params.get("type"), self.params.get("channel_id"), self.params.get("operate")
        doors = e.get({"sluice": "sluice", "guard": "guards"}.get(kind), [])
        door = next((d for d in doors if d["channel_id"] == cid), None)
        if not door or operate not in ("open", "close"):
            return self.refuse(404003, "门不存在")
        verb = "开门" if operate == "open" else "关门"
        if door["operate"].get(operate) != 1:
            return self.refuse(403002, "该门不允许" + verb)
        DOOR_LOG.append((now(), e["code"], kind, cid, operate, phone))
        print("DOOR %s %s %s (%s) by %s" % (operate, kind, cid, door["name"], phone), flush=True)
        self.refuse(100000, verb + "成功")

    def picture(self, name):
        path = os.path.join(PIC_DIR, name)
        if name in SEEDS:
            body = SEEDS[name]
        elif name and os.path.isfile(path):
            with open(path, "rb") as f:
                body = f.read()
        else:
            return self.refuse(404004, "图片不存在", 404)
        self.send(None, body=body, ctype="image/png" if name.endswith(".png") else "image/jpeg")


def main():
    global ESTATES, OWNERS, BILLS, NOTICES, ORDERS, SEEDS, PIC_DIR, LIFETIME
    ap = argparse.ArgumentParser(description="Stand-in for the platform and estate servers.")
    ap.add_argument("--cert", required=True)
    ap.add_argument("--key", required=True)
    ap.add_argument("--port", type=int, default=8001)
    ap.add_argument("--token-lifetime", type=int, default=7200)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        d = json.load(f)
    ESTATES = {e["code"]: e for e in d["estates"]}
    OWNERS = {o["phone"]: o for o in d["owners"]}
    BILLS, NOTICES, LIFETIME = d["bills"], d["notices"], args.token_lifetime
    ORDERS = {"maintains": d["maintains"], "complains": d["complains"]}
    SEEDS = {}
    for r in ORDERS["maintains"] + ORDERS["complains"]:
        r["pics"] = [p + ".png" for p in r.get("pics", [])]
        for p in r["pics"]:
            SEEDS[p] = png(COLOURS.get(p[5:-4], COLOURS["grey"]))
    PIC_DIR = tempfile.mkdtemp(prefix="estate-pics-")
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(args.cert, args.key)
    server.socket = tls.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("estate stand-in on https://127.0.0.1:%d (token lifetime %ds, pictures in %s)"
          % (args.port, LIFETIME, PIC_DIR), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
