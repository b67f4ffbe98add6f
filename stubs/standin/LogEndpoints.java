/*
 * Stand-in for the log collector's upload servers (part of StandInServer): /report and /cmdReport
 * answer an upload with JSON, success when it names its event, type and device; the BA /log answers
 * "0|ok" for a record with fields, "1|empty" for one without.
 */
package standin;

import java.util.Map;

class LogEndpoints {
	static void register(StandInServer server) {
		StandInServer.Endpoint report = new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) {
				boolean ok = !isEmpty(p.get("event_id")) && !isEmpty(p.get("event_type")) && !isEmpty(p.get("device_id"));
				return "{\"code\":" + (ok ? 0 : 1) + ",\"msg\":\"" + (ok ? "ok" : "missing fields") + "\"}";
			}
		};
		server.add("/report", report);
		server.add("/cmdReport", report);
		server.add("/log", new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) {
				return p.isEmpty() ? "1|empty" : "0|ok";
			}
		});
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
