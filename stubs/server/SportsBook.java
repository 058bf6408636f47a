// Stand-in for the app's backend, its sports book part (see BackendServer): the sports, countries, leagues, events and
// odds of the data file sports.json, and the members' bets on them (placing, listing, settling). Replies follow the
// betting API: {"_status":"success","payload":...}; errors are thrown as BackendServer.Failure.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.betFailure;
import static server.BackendServer.money;
import static server.BackendServer.obj;

class SportsBook {

    static final int MIN_STAKE = 2;
    static final int MAX_STAKE = 50;

    // The data file's shape (transient fields are set after loading)
    static final class Data {
        List<Sport> sports;
    }

    static final class Sport {
        int id;
        String title;
        List<Country> countries;
    }

    static final class Country {
        int id;
        String title;
        List<League> leagues;
        transient Sport sport;
    }

    static final class League {
        int id;
        String title;
        boolean major;
        List<Event> events;
        transient Country country;
    }

    static final class Event {
        int id;
        Live live;
        @SerializedName("in_days")
        int inDays;
        String time;
        Team home, away;
        List<Market> markets;
        transient League league;
        transient boolean finished;
    }

    static final class Live {
        String period;
        int minute;
    }

    static final class Team {
        int id;
        String title;
        int score;
    }

    static final class Market {
        int id;
        String title;
        List<Odd> odds;
    }

    static final class Odd {
        int id;
        String key;
        double odd;
        String spread;
        transient Event event;
        transient Market market;
        transient boolean suspended;
    }

    static final class Bet {
        int id, stake;
        BackendServer.Member member;
        Odd odd;
        double price;
        boolean placedLive;
        LocalDateTime placedAt, settledAt;
        String result;
    }

    private final Data data;
    private final Map<Integer, Event> events = new HashMap<>();
    private final Map<Integer, Odd> odds = new HashMap<>();
    private final List<Bet> bets = new ArrayList<>();
    private int nextBetId = 700001;

    private SportsBook(Data data) {
        this.data = data;
        for (Sport sport : data.sports) {
            for (Country country : sport.countries) {
                country.sport = sport;
                for (League league : country.leagues) {
                    league.country = country;
                    for (Event event : league.events) {
                        event.league = league;
                        events.put(event.id, event);
                        for (Market market : event.markets) {
                            for (Odd odd : market.odds) {
                                odd.event = event;
                                odd.market = market;
                                odds.put(odd.id, odd);
                            }
                        }
                    }
                }
            }
        }
    }

    static SportsBook load() {
        try (Reader reader = new InputStreamReader(SportsBook.class.getResourceAsStream("/server/sports.json"),
                StandardCharsets.UTF_8)) {
            return new SportsBook(BackendServer.GSON.fromJson(reader, Data.class));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/sports.json", e);
        }
    }

    // ---------------------------------------------------------------- listings

    JsonObject sports() {
        JsonArray payload = new JsonArray();
        for (Sport sport : data.sports) {
            List<Event> open = openEvents(sport.id, 0, 0);
            payload.add(obj("_doc", "sport", "_id", sport.id, "_title", sport.title, "_events_count", open.size(),
                    "day_markets", dayMarkets(open)));
        }
        return success(payload);
    }

    JsonObject countries(int sportId) {
        Sport sport = sport(sportId);
        JsonArray countries = new JsonArray();
        for (Country country : sport == null ? new ArrayList<Country>() : sport.countries) {
            List<Event> open = openEvents(sportId, country.id, 0);
            if (!open.isEmpty()) {
                countries.add(node(country, open));
            }
        }
        if (countries.size() == 0) {
            throw betFailure(400, "3-60", "No countries with events for this sport");
        }
        return success(tree(sport, countries));
    }

    JsonObject leagues(int sportId, int countryId, List<String> sortBy) {
        Country country = country(sportId, countryId);
        List<League> sorted = new ArrayList<>(country == null ? new ArrayList<League>() : country.leagues);
        if (sortBy.contains("major_leagues")) {
            sorted.sort(Comparator.comparing((League league) -> !league.major));
        }
        JsonArray leagues = new JsonArray();
        for (League league : sorted) {
            List<Event> open = openEvents(sportId, countryId, league.id);
            if (!open.isEmpty()) {
                leagues.add(node(league, open));
            }
        }
        if (leagues.size() == 0) {
            throw betFailure(400, "3-61", "No leagues with events for this country");
        }
        JsonObject countryNode = node(country, openEvents(sportId, countryId, 0));
        countryNode.add("leagues", leagues);
        return success(tree(country.sport, array(countryNode)));
    }

    /** The open events of one league, or an error containing "3-62". */
    JsonObject leagueEvents(BackendServer.Member member, int sportId, int countryId, int leagueId) {
        List<Event> open = openEvents(sportId, countryId, leagueId);
        if (open.isEmpty() || leagueId == 0) {
            throw betFailure(400, "3-62", "No events for this league");
        }
        return success(eventTree(open, member));
    }

    /** One open event with its markets, whatever sport was asked for. */
    JsonObject event(BackendServer.Member member, int eventId) {
        Event event = events.get(eventId);
        if (event == null || event.finished) {
            throw betFailure(400, "3-63", "Event not found");
        }
        List<Event> one = new ArrayList<>();
        one.add(event);
        return success(eventTree(one, member));
    }

    /** Recommended events of a sport: live first, then (when asked) major leagues, then by start; capped per country. */
    JsonObject recommend(BackendServer.Member member, int sportId, int limit, int maxPerCountry, List<String> sortBy) {
        List<Event> candidates = openEvents(sportId, 0, 0);
        boolean major = sortBy.contains("major_leagues");
        candidates.sort(Comparator.comparing((Event event) -> event.live == null)
                .thenComparing(event -> major && !event.league.major)
                .thenComparing(event -> event.inDays)
                .thenComparing(event -> event.time));
        List<Event> chosen = new ArrayList<>();
        Map<Country, Integer> perCountry = new HashMap<>();
        for (Event event : candidates) {
            int count = perCountry.getOrDefault(event.league.country, 0);
            if (chosen.size() < limit && count < maxPerCountry) {
                chosen.add(event);
                perCountry.put(event.league.country, count + 1);
            }
        }
        return success(chosen.isEmpty() ? new JsonArray() : eventTree(chosen, member));
    }

    // ---------------------------------------------------------------- bets

    JsonObject placeBet(BackendServer.Member member, String oddId, String amount) {
        Odd odd = null;
        try {
            odd = odds.get(Integer.parseInt(oddId.trim()));
        } catch (RuntimeException ignored) {
            // an id that is no number is no odd
        }
        if (odd == null || odd.suspended || odd.event.finished) {
            throw betFailure(400, "3-13", "Odds not available");
        }
        int stake;
        try {
            stake = Integer.parseInt(amount.trim());
        } catch (RuntimeException e) {
            throw betFailure(400, "3-14", "The stake must be a whole number");
        }
        if (stake < MIN_STAKE) {
            throw betFailure(400, "3-10", "Stake lower than the minimum bet (" + MIN_STAKE + ")");
        }
        if (stake > MAX_STAKE) {
            throw betFailure(400, "3-11", "Stake bigger than the maximum bet (" + MAX_STAKE + ")");
        }
        if (stake > member.credit) {
            throw betFailure(400, "3-12", "Not enough credit for this stake");
        }
        member.credit -= stake;
        Bet bet = new Bet();
        bet.id = nextBetId++;
        bet.member = member;
        bet.odd = odd;
        bet.stake = stake;
        bet.price = odd.odd;
        bet.placedLive = odd.event.live != null;
        bet.placedAt = LocalDateTime.now();
        bets.add(bet);
        return success(array(obj("_doc", "bet", "_bet_id", String.valueOf(bet.id), "_bet_status", "Running",
                "_bet_status_message", "Bet accepted: " + stake + " on " + selection(odd) + " at " + odd.odd)));
    }

    /** The member's bets by status (running / closed), day (placed, or settled when closed) and page; "3-64" when none. */
    JsonObject betDetails(BackendServer.Member member, String status, String dateFrom, String dateTo, int page, int limit) {
        String wanted = status == null ? "" : status.trim().toLowerCase();
        LocalDate from = date(dateFrom, LocalDate.MIN);
        LocalDate to = date(dateTo, LocalDate.MAX);
        List<Bet> found = new ArrayList<>();
        for (Bet bet : bets) {
            LocalDate day = (bet.result == null ? bet.placedAt : bet.settledAt).toLocalDate();
            boolean statusMatches = wanted.equals("running") ? bet.result == null
                    : !wanted.equals("closed") || bet.result != null;
            if (bet.member == member && statusMatches && !day.isBefore(from) && !day.isAfter(to)) {
                found.add(0, bet);
            }
        }
        int size = limit > 0 ? limit : Math.max(found.size(), 1);
        int pages = Math.max(1, (found.size() + size - 1) / size);
        int first = (Math.max(page, 1) - 1) * size;
        if (first >= found.size()) {
            throw betFailure(400, "3-64", "No bets found");
        }
        JsonArray selections = new JsonArray();
        for (Bet bet : found.subList(first, Math.min(found.size(), first + size))) {
            selections.add(betJson(bet));
        }
        return success(obj("_doc", "bet_details", "_pages_count", pages, "_current_page", Math.max(page, 1),
                "bet_selections", selections));
    }

    /** Ends the event with this score and settles its running bets: winners get stake x odd. */
    int settle(int eventId, int homeScore, int awayScore) {
        Event event = events.get(eventId);
        if (event == null) {
            throw new IllegalArgumentException("Unknown event " + eventId);
        }
        event.home.score = homeScore;
        event.away.score = awayScore;
        event.finished = true;
        int settled = 0;
        for (Bet bet : bets) {
            if (bet.odd.event == event && bet.result == null) {
                boolean won = wins(bet.odd, homeScore, awayScore);
                bet.result = won ? "win" : "loss";
                bet.settledAt = LocalDateTime.now();
                if (won) {
                    bet.member.credit += bet.stake * bet.price;
                }
                settled++;
            }
        }
        return settled;
    }

    double outstanding(BackendServer.Member member) {
        double sum = 0;
        for (Bet bet : bets) {
            if (bet.member == member && bet.result == null) {
                sum += bet.stake;
            }
        }
        return sum;
    }

    void setOddOffered(int oddId, boolean offered) {
        Odd odd = odds.get(oddId);
        if (odd == null) {
            throw new IllegalArgumentException("Unknown odd " + oddId);
        }
        odd.suspended = !offered;
    }

    private static boolean wins(Odd odd, int home, int away) {
        switch (odd.market.id) {
            case 1:
            case 24:
                return odd.key.equals("home") ? home > away : odd.key.equals("away") ? away > home : home == away;
            case 3:
                double spread = Double.parseDouble(odd.spread);
                return odd.key.equals("over") ? home + away > spread : home + away < spread;
            case 7:
                return odd.key.equals(home + "-" + away);
            default:
                return false;
        }
    }

    private JsonObject betJson(Bet bet) {
        Event event = bet.odd.event;
        String status = bet.result == null ? "Running" : bet.result;
        String winLoss = bet.result == null ? money(0) : bet.result.equals("win") ? money(bet.stake * bet.price)
                : "-" + money(bet.stake);
        JsonObject selection = obj("_doc", "selection", "_event", event.home.title + "-vs-" + event.away.title,
                "_event_id", event.id, "_final_score", event.finished ? event.home.score + "-" + event.away.score : "",
                "_game_period", "Full Time", "_league", event.league.title, "_market", bet.odd.market.title,
                "_odds", money(bet.price), "_placed_during", bet.placedLive ? "live" : "prematch",
                "_selection", selection(bet.odd), "_sport_id", event.league.country.sport.id, "_status", status);
        return obj("_doc", "bet_selection", "_id", String.valueOf(bet.id), "_type", "single",
                "_transaction_time", bet.placedAt.format(BackendServer.DATE_TIME), "_status", status,
                "_amount", money(bet.stake) + " USD", "_odds", money(bet.price), "_win_loss", winLoss + " USD",
                "selections", array(selection));
    }

    private static String selection(Odd odd) {
        switch (odd.key) {
            case "home": return odd.event.home.title;
            case "away": return odd.event.away.title;
            case "draw": return "Draw";
            case "over": return "Over " + odd.spread;
            case "under": return "Under " + odd.spread;
            default: return odd.key;
        }
    }

    // ---------------------------------------------------------------- JSON trees

    /** payload = [sport {countries: [country {leagues: [league {events}]}]}] for events of one sport, in order. */
    private JsonArray eventTree(List<Event> chosen, BackendServer.Member member) {
        Map<Country, Map<League, JsonArray>> grouped = new LinkedHashMap<>();
        for (Event event : chosen) {
            grouped.computeIfAbsent(event.league.country, c -> new LinkedHashMap<>())
                    .computeIfAbsent(event.league, l -> new JsonArray()).add(eventJson(event, member));
        }
        JsonArray countries = new JsonArray();
        for (Map.Entry<Country, Map<League, JsonArray>> country : grouped.entrySet()) {
            JsonArray leagues = new JsonArray();
            for (Map.Entry<League, JsonArray> league : country.getValue().entrySet()) {
                JsonObject leagueNode = node(league.getKey(), openEvents(0, 0, league.getKey().id));
                leagueNode.add("events", league.getValue());
                leagues.add(leagueNode);
            }
            JsonObject countryNode = node(country.getKey(), openEvents(0, country.getKey().id, 0));
            countryNode.add("leagues", leagues);
            countries.add(countryNode);
        }
        return tree(chosen.get(0).league.country.sport, countries);
    }

    private JsonArray tree(Sport sport, JsonArray countries) {
        return array(obj("_doc", "sport", "_id", sport.id, "_title", sport.title,
                "_events_count", openEvents(sport.id, 0, 0).size(), "_pages_count", 1, "_current_page", 1,
                "countries", countries));
    }

    private JsonObject node(Country country, List<Event> open) {
        return obj("_doc", "country", "_id", country.id, "_title", country.title, "_events_count", open.size(),
                "day_markets", dayMarkets(open));
    }

    private JsonObject node(League league, List<Event> open) {
        return obj("_doc", "league", "_id", league.id, "_title", league.title, "_events_count", open.size(),
                "day_markets", dayMarkets(open));
    }

    private JsonObject eventJson(Event event, BackendServer.Member member) {
        int running = 0;
        for (Bet bet : bets) {
            if (bet.member == member && bet.result == null && bet.odd.event == event) {
                running++;
            }
        }
        JsonArray markets = new JsonArray();
        for (Market market : event.markets) {
            JsonArray row = new JsonArray();
            for (Odd odd : market.odds) {
                JsonObject oddJson = obj("_doc", "odd", "_id", odd.id, "_key", odd.key, "_odd", odd.odd);
                if (odd.spread != null) {
                    oddJson.addProperty("_spread", odd.spread);
                }
                row.add(oddJson);
            }
            markets.add(obj("_doc", "market", "_id", market.id, "_title", market.title, "odds", array(row)));
        }
        JsonObject incident = obj("_doc", "incident", "_id", 1, "_title", "Match", "markets", markets);
        JsonObject period = obj("_doc", "period", "_id", 1, "_title", "Full Time", "incidents", array(incident));
        String day = LocalDate.now(ZoneOffset.UTC).plusDays(event.inDays).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        return obj("_doc", "event", "_id", event.id, "_day_market", dayMarket(event), "_is_running", event.live == null ? 0 : 1,
                "_markets_count", event.markets.size(), "_num_running_bets", running,
                "date", obj("_doc", "date", "_date", day, "_time", event.time),
                "live", event.live == null ? null : obj("_doc", "live", "_period", event.live.period, "_minute", event.live.minute),
                "teams", array(team(event.home, "home_team"), team(event.away, "away_team")),
                "periods", array(period));
    }

    private static JsonObject team(Team team, String doc) {
        return obj("_doc", doc, "_id", team.id, "_title", team.title, "_score", team.score);
    }

    private static String dayMarket(Event event) {
        return event.live != null ? "live" : event.inDays == 0 ? "today" : "upcoming";
    }

    private static JsonArray dayMarkets(List<Event> open) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Event event : open) {
            counts.merge(dayMarket(event), 1, Integer::sum);
        }
        JsonArray json = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            json.add(obj("_doc", "day_market", "_day_market", count.getKey(), "_events_count", count.getValue()));
        }
        return json;
    }

    // ---------------------------------------------------------------- lookups

    /** Events not yet settled; 0 for sport, country or league means any. */
    private List<Event> openEvents(int sportId, int countryId, int leagueId) {
        List<Event> open = new ArrayList<>();
        for (Sport sport : data.sports) {
            for (Country country : sport.countries) {
                for (League league : country.leagues) {
                    for (Event event : league.events) {
                        if (!event.finished && (sportId == 0 || sport.id == sportId)
                                && (countryId == 0 || country.id == countryId) && (leagueId == 0 || league.id == leagueId)) {
                            open.add(event);
                        }
                    }
                }
            }
        }
        return open;
    }

    private Sport sport(int sportId) {
        for (Sport sport : data.sports) {
            if (sport.id == sportId) {
                return sport;
            }
        }
        return null;
    }

    private Country country(int sportId, int countryId) {
        Sport sport = sport(sportId);
        for (Country country : sport == null ? new ArrayList<Country>() : sport.countries) {
            if (country.id == countryId) {
                return country;
            }
        }
        return null;
    }

    private static LocalDate date(String text, LocalDate fallback) {
        try {
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject success(JsonElement payload) {
        return obj("_status", "success", "payload", payload);
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray json = new JsonArray();
        for (JsonElement item : items) {
            json.add(item);
        }
        return json;
    }
}
