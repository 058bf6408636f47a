/*
 * Each test runs the app's utility, module and bean code under Robolectric on fixed strings or
 * JSON and compares the text or values that come back. Event JSON for the recommended-event test
 * is built by the event helper, parsed by Gson into Payloads and turned into modules by the
 * session's betting manager. The daylight-saving test swaps the default time zone and puts it back
 * in a finally block. The parcel test reaches each bean's CREATOR by reflection from a list of
 * class names.
 */
package com.alex.win555b.utils;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.RecommendModule;
import com.alex.win555b.modules.sports.EventModule;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.beans.responses.betting.recommend.Payload;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Year;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The date, period and score texts the betting screens show, the days to an event, the days the Account screen asks
 * for, and the betting beans read back from a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class BettingFormatsTest {

    @Test
    public void eventDatesReadMonthDayYearAndShowNothingWhenUnreadable() {
        // Dates arrive month first: 12/14/2026 reads as 14 December and shows as "14 Dec, 2026",
        // or as "14.Dec" in the short form.
        assertEquals("14 Dec, 2026", UIUtil.changeDateFormat(Util.getFullYear("12/14/2026")));
        assertEquals("14.Dec", UIUtil.shortDateFormat("12/14/2026"));
        // Read month first, 14/12/2026 has month 14, so the long form is empty rather than a
        // misread date.
        assertEquals("", UIUtil.changeDateFormat("14/12/2026"));
        // A date without its year: this year's, as the month is not yet past
        assertEquals("14 Dec, " + Year.now(), UIUtil.changeDateFormat(Util.getFullYear("12/14")));
    }

    @Test
    public void daysToAnEventCountWholeDaysOverTheClocksGoingForward() {
        // Saved so the finally block can restore it and later tests in the same JVM do not run in
        // London time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            ZoneRules rules = ZoneId.of("Europe/London").getRules();
            // A gap transition is the clocks going forward; an overlap is them going back.
            ZoneOffsetTransition next = rules.nextTransition(Instant.now());
            // The day after the coming change forward, or else the day before the last one
            LocalDate day = next.isGap() ? next.getDateTimeBefore().toLocalDate().plusDays(1)
                    : rules.previousTransition(Instant.now()).getDateTimeBefore().toLocalDate().minusDays(1);
            // The expected count comes from calendar dates, so it stays whole even though the span
            // holds a 23-hour day. In the else branch the day is in the past and the count is
            // negative.
            assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), day), Util.daysPeriod(day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRecommendedEventShowsItsMinuteHalfTimeOrDate() {
        // Five events in order: first half at 23, second half at 20, half time, a today event, and
        // a live event whose live field is null. A second-half 20 shows as 65, that is 45 + 20.
        String events = "[" + event("live", "{'_period':'1H','_minute':23}") + "," + event("live", "{'_period':'2H','_minute':20}")
                + "," + event("live", "{'_period':'H.Time','_minute':45}") + "," + event("today", "null") + "," + event("live", "null") + "]";
        String payload = "[{'_id':1,'countries':[{'_id':101,'_title':'England','leagues':[{'_id':1011,'_title':'PL','events':" + events + "}]}]}]";
        // The anonymous TypeToken subclass keeps the list's element type for Gson. Gson's string
        // fromJson reads leniently, so the single-quoted JSON parses.
        ArrayList<Payload> payloads = new Gson().fromJson(payload, new TypeToken<ArrayList<Payload>>() { }.getType());
        List<String> periods = new ArrayList<>();
        // Yields one module per event in the order given, so the periods line up with the five
        // events above.
        for (RecommendModule module : SessionManager.getInstance().getBettingManager().recommendPayloadToModule(payloads)) {
            periods.add(module.getPeriod());
        }
        // A live event still without its live data shows its date
        assertEquals(List.of("23 '", "65 '", "Half Time", "14 Dec, 2026", "14 Dec, 2026"), periods);
    }

    @Test
    public void aLiveEventsScoreReadsHomeThenAwayWhicheverTeamIsListedFirst() {
        // The away team comes first in the list, yet the score must still read home:away, 0:2.
        Event event = new Gson().fromJson("{'_id':1,'_day_market':'live','live':{'_period':'1H','_minute':23},'periods':[],"
                + "'teams':[{'_doc':'away_team','_title':'B','_score':2},{'_doc':'home_team','_title':'A','_score':0}]}", Event.class);
        EventModule module = new EventModule(event);
        assertEquals("A", module.getHomeTeam());
        assertEquals("0:2", module.getScore());
    }

    @Test
    public void theAccountAsksForTheSettledBetsOfTheLastTenDays() {
        // Each bound is wrapped in double quotes, as a JSON string: days[0] is ten days ago and
        // days[1] is today.
        String[] days = Util.getLast10Days();
        assertEquals("\"" + LocalDate.now().minusDays(10) + "\"", days[0]);
        assertEquals("\"" + LocalDate.now() + "\"", days[1]);
    }

    @Test
    public void typedArraysOfTheBettingBeansComeBackFromAParcelWhole() throws ReflectiveOperationException {
        String beans = "com.alex.win555b.networks.beans.responses.betting.";
        for (String name : List.of("leagues.GetLeaguesBean", "leagues.League", "leagues.Country", "leagues.DayMarket",
                "getSelectionWithRunningIndication.Period", "getSelectionWithRunningIndication.Market", "getSelectionWithRunningIndication.Odd",
                "getSelectionWithRunningIndication.Incident", "getSelectionWithRunningIndication.GetSelectionWithRunningIndicationBean",
                "getSelectionWithRunningIndication.Payload", "getSelectionWithRunningIndication.EventDate",
                "getSelectionWithRunningIndication.Live", "getSelectionWithRunningIndication.League",
                "getSelectionWithRunningIndication.Event", "getSelectionWithRunningIndication.Country")) {
            Field field = Class.forName(beans + name).getField("CREATOR");
            field.setAccessible(true); // DayMarket's class is package-private
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
            Parcel parcel = Parcel.obtain();
            // Writes a length of 2 and two null entries. Reading it back, createTypedArray sizes
            // its array with the creator's newArray, so a creator that sizes wrongly fails here.
            parcel.writeTypedArray(new Parcelable[2], 0);
            // Rewinds so reading starts at the written length.
            parcel.setDataPosition(0);
            assertEquals(name, 2, parcel.createTypedArray(creator).length);
            parcel.recycle();
        }
    }

    /**
     * The live value goes in unquoted, so passing "null" gives a JSON null. Every event shares the
     * date 12/14/2026 at 14:00 and a 0:0 score, home A, away B.
     */
    private static String event(String dayMarket, String live) {
        return "{'_id':1,'_day_market':'" + dayMarket + "','live':" + live + ",'date':{'_date':'12/14/2026','_time':'14:00'},"
                + "'teams':[{'_doc':'home_team','_title':'A','_score':0},{'_doc':'away_team','_title':'B','_score':0}]}";
    }
}
