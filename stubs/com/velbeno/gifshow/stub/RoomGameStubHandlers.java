package com.velbeno.gifshow.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's endpoints of the live room's games and rewards: a red packet's
 * luck list (who grabbed how many coins, set per packet in lucks) and grabs (kept in order, each
 * answered with the coins the packet's luck entry for that user holds, 0 when none), and a
 * red-pack rain's grab tokens and grabs (kept in order; a grab wins rainCoins coins when its token
 * is the one handed out), the k-shell guess: its paper (the open bets set in kshellBets, the
 * stakes on each option, the caller's bets and the caller's shells, which the treasure box
 * stand-in keeps), its bet limits and bets (kept in order, each paid from the caller's shells), the
 * k-coin guess: its paper (set per guess id in guessPapers), the audience's submits (kept per
 * guess and user), the vote counts of those submits, and the answers with the award (guessCoins
 * when every submitted answer is right, else 0), and the riddle's answers (kept in order; right
 * when equal to riddleAnswers' entry for the riddle, winning riddleCoins the first time) and, once
 * it closes, its answer with the count of users who got it right and the coins they won; and the
 * score rule of the PK a live is in (set per live stream id in pkScoreRules).
 */
public final class RoomGameStubHandlers {

  public static final String RED_PACK_LUCK = "/rest/gzone/redPack/luckiestDraw";
  public static final String RED_PACK_GRAB = "/rest/gzone/redPack/grab";
  public static final String RAIN_TOKEN = "/api/sf/redPackRain/token";
  public static final String RAIN_GRAB = "/api/sf/redPackRain/grab";
  public static final String KSHELL_PAPER = "/api/kshell/guess/paper";
  public static final String KSHELL_CONFIG = "/api/kshell/guess/config";
  public static final String KSHELL_BET = "/api/kshell/guess/bet";
  /** The error code of a bet on no open bet or option, out of the limits or beyond the caller's shells. */
  public static final int RESULT_BET_REFUSED = 1302;
  public static final String RIDDLE_ANSWER = "/rest/gzone/live/riddle/submitAnswer";
  public static final String RIDDLE_STATISTICS = "/rest/gzone/live/riddle/statistics";
  public static final String GUESS_INFO = "/rest/n/live/guess/info";
  public static final String GUESS_STATUS = "/rest/n/live/guess/myStatus";
  public static final String GUESS_SUBMIT = "/rest/n/live/guess/submitOptions";
  public static final String GUESS_VOTES = "/rest/n/live/guess/voteSummary";
  public static final String GUESS_ANSWER = "/rest/n/live/guess/getAnswer";
  public static final String PK_SCORE_RULE = "/api/live/pk/scoreRule";

  /** Per live stream id: the score rule of the PK it is in (a live in no PK has none). */
  public final Map<String, String> pkScoreRules = new ConcurrentHashMap<>();

  /** Per red packet id: its grabs, each {"dou", "user": {"user_id", "user_name"}}. */
  public final Map<String, List<Map<String, Object>>> lucks = new ConcurrentHashMap<>();
  /** Per red packet id: the tips line under its luck list. */
  public final Map<String, String> luckTips = new ConcurrentHashMap<>();
  /** Luck lists asked for: the red packet ids, in order. */
  public final List<String> luckRequests = new CopyOnWriteArrayList<>();
  /** Grabs: liveStreamId, redPackId, grabToken, userId. */
  public final List<Map<String, String>> grabs = new CopyOnWriteArrayList<>();

  /** Rain grab tokens handed out: liveStreamId, redPackRainId, userId, grabToken. */
  public final List<Map<String, String>> rainTokens = new CopyOnWriteArrayList<>();

  /** Rain grabs: liveStreamId, redPackRainId, grabToken, userId. */
  public final List<Map<String, String>> rainGrabs = new CopyOnWriteArrayList<>();
  /** Coins a rain grab with a valid token wins. */
  public volatile int rainCoins = 66;

  /** The k-shell guess's open bets, each {"betId", "title", "status", "betOptions": [{"option": {"optionId", "content"}}]}. */
  public final List<Map<String, Object>> kshellBets = new CopyOnWriteArrayList<>();
  /** K-shell guess papers asked for: the liveStreamIds, in order. */
  public final List<String> paperRequests = new CopyOnWriteArrayList<>();
  /** The k-shell bet limits: smallest and largest stake. */
  public volatile long minBet = 10;
  public volatile long maxBet = 10000;
  /** K-shell bets placed: liveStreamId, betId, optionId, amount, userId. */
  public final List<Map<String, String>> kshellStakes = new CopyOnWriteArrayList<>();

  /** The k-coin guess's papers, per guess id (see addGuess). */
  public final Map<String, Map<String, Object>> guessPapers = new ConcurrentHashMap<>();
  /** Per guess id: the right option id of each question, by question number. */
  public final Map<String, Map<Integer, String>> guessAnswers = new ConcurrentHashMap<>();
  /** Per guess id and user id ("guessId/userId"): the submitted answers, each {"questionNumber", "optionId"}. */
  public final Map<String, List<Map<String, Object>>> guessSubmits = new ConcurrentHashMap<>();
  /** Coins a guess with every submitted answer right wins. */
  public volatile int guessCoins = 100;

  /** Per riddle id: its answer. */
  public final Map<String, String> riddleAnswers = new ConcurrentHashMap<>();
  /** Riddle answers sent: liveStreamId, riddleId, content, userId. */
  public final List<Map<String, String>> riddleSubmits = new CopyOnWriteArrayList<>();
  /** Coins the first right answer to a riddle wins. */
  public volatile int riddleCoins = 20;

  private final TreasureBoxStubHandlers mShells;

  private RoomGameStubHandlers(TreasureBoxStubHandlers shells) {
    mShells = shells;
  }

  public static RoomGameStubHandlers install(ApiStubServer server, TreasureBoxStubHandlers shells) {
    final RoomGameStubHandlers games = new RoomGameStubHandlers(shells);
    server.handle(RED_PACK_LUCK, request -> {
      String id = request.require("redPackId");
      games.luckRequests.add(id);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("records", new ArrayList<>(games.lucks.getOrDefault(id, new ArrayList<>())));
      data.put("tips", games.luckTips.get(id));
      return data;
    });
    server.handle(PK_SCORE_RULE, request -> {
      String rule = games.pkScoreRules.get(request.require("liveStreamId"));
      if (rule == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "this live is in no PK");
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("scoreRule", rule);
      return data;
    });
    server.handle(RED_PACK_GRAB, request -> {
      Map<String, String> grab = new LinkedHashMap<>();
      grab.put("liveStreamId", request.require("liveStreamId"));
      grab.put("redPackId", request.require("redPackId"));
      grab.put("grabToken", request.require("grabToken"));
      grab.put("userId", String.valueOf(request.userId));
      games.grabs.add(grab);
      long dou = 0;
      for (Map<String, Object> luck : games.lucks.getOrDefault(grab.get("redPackId"), new ArrayList<>())) {
        Object user = luck.get("user");
        if (user instanceof Map && grab.get("userId").equals(((Map<?, ?>) user).get("user_id"))) {
          dou = ((Number) luck.get("dou")).longValue();
        }
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("dou", dou);
      return data;
    });
    server.handle(RAIN_TOKEN, request -> {
      Map<String, String> token = new LinkedHashMap<>();
      token.put("liveStreamId", request.require("liveStreamId"));
      token.put("redPackRainId", request.require("redPackRainId"));
      token.put("userId", String.valueOf(request.userId));
      token.put("grabToken", "rain-" + token.get("redPackRainId") + "-" + token.get("userId"));
      games.rainTokens.add(token);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("grabToken", token.get("grabToken"));
      data.put("expireTime", System.currentTimeMillis() + 600000L);
      return data;
    });
    server.handle(RAIN_GRAB, request -> {
      Map<String, String> grab = new LinkedHashMap<>();
      grab.put("liveStreamId", request.require("liveStreamId"));
      grab.put("redPackRainId", request.require("redPackRainId"));
      grab.put("grabToken", request.require("grabToken"));
      grab.put("userId", String.valueOf(request.userId));
      games.rainGrabs.add(grab);
      boolean valid = false;
      for (Map<String, String> token : games.rainTokens) {
        valid |= token.get("grabToken").equals(grab.get("grabToken")) && token.get("userId").equals(grab.get("userId"));
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("ksCoin", valid ? games.rainCoins : 0);
      data.put("ksCoinBalanceExplain", valid ? games.rainCoins + " coins won" : "");
      data.put("userRankList", new ArrayList<>());
      return data;
    });
    server.handle(KSHELL_PAPER, request -> {
      games.paperRequests.add(request.require("liveStreamId"));
      return games.kshellPaper(String.valueOf(request.userId));
    });
    server.handle(KSHELL_CONFIG, request -> {
      Map<String, Object> config = new LinkedHashMap<>();
      config.put("minBetAmount", games.minBet);
      config.put("maxBetAmount", games.maxBet);
      config.put("betAmountLevels", java.util.Arrays.asList(10, 50, 100));
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("config", config);
      return data;
    });
    server.handle(KSHELL_BET, request -> {
      if (request.userId == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
      }
      Map<String, String> stake = new LinkedHashMap<>();
      for (String key : new String[] {"liveStreamId", "betId", "optionId", "amount"}) {
        stake.put(key, request.require(key));
      }
      stake.put("userId", request.userId);
      long amount = Long.parseLong(stake.get("amount"));
      Map<String, Object> option = null;
      for (Map<String, Object> bet : games.kshellBets) {
        for (Object betOption : (List<?>) bet.get("betOptions")) {
          boolean open = bet.get("betId").equals(stake.get("betId")) && Integer.valueOf(1).equals(bet.get("status"));
          if (open && stake.get("optionId").equals(((Map<?, ?>) ((Map<?, ?>) betOption).get("option")).get("optionId"))) {
            option = (Map<String, Object>) betOption;
          }
        }
      }
      long balance = games.mShells.balances.getOrDefault(request.userId, 0L);
      if (option == null || amount < games.minBet || amount > games.maxBet || amount > balance) {
        throw new ApiStubServer.ApiError(RESULT_BET_REFUSED, "bet refused");
      }
      games.mShells.balances.put(request.userId, balance - amount);
      option.put("amount", ((Number) option.get("amount")).longValue() + amount);
      option.put("displayAmount", String.valueOf(option.get("amount")));
      games.kshellStakes.add(stake);
      return games.kshellPaper(request.userId);
    });
    server.handle(RIDDLE_ANSWER, request -> {
      Map<String, String> submit = new LinkedHashMap<>();
      submit.put("liveStreamId", request.require("liveStreamId"));
      submit.put("riddleId", request.require("riddleId"));
      submit.put("content", request.require("content"));
      submit.put("userId", String.valueOf(request.userId));
      boolean duplicated = false;
      for (Map<String, String> earlier : games.riddleSubmits) {
        duplicated |= earlier.get("riddleId").equals(submit.get("riddleId")) && earlier.get("userId").equals(submit.get("userId"))
            && earlier.get("content").equals(games.riddleAnswers.get(submit.get("riddleId")));
      }
      games.riddleSubmits.add(submit);
      boolean correct = submit.get("content").equals(games.riddleAnswers.get(submit.get("riddleId")));
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("correct", correct);
      data.put("duplicated", duplicated);
      data.put("ksCoin", correct && !duplicated ? games.riddleCoins : 0);
      return data;
    });
    server.handle(RIDDLE_STATISTICS, request -> {
      request.require("liveStreamId");
      String riddleId = request.require("riddleId");
      java.util.Set<String> winners = new java.util.HashSet<>();
      for (Map<String, String> submit : games.riddleSubmits) {
        if (riddleId.equals(submit.get("riddleId")) && submit.get("content").equals(games.riddleAnswers.get(riddleId))) {
          winners.add(submit.get("userId"));
        }
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("answer", games.riddleAnswers.get(riddleId));
      data.put("correctedUserCount", winners.size());
      data.put("totalAwardedKsCoin", winners.size() * games.riddleCoins);
      return data;
    });
    server.handle(GUESS_INFO, request -> {
      Map<String, Object> paper = games.guessPapers.get(request.require("guessId"));
      if (paper == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such guess");
      }
      Map<String, Object> guess = new LinkedHashMap<>();
      guess.put("status", 1);
      guess.put("ksCoin", paper.get("ksCoin"));
      guess.put("paper", paper);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("guess", guess);
      return data;
    });
    server.handle(GUESS_STATUS, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("mySubmit", games.guessSubmits.getOrDefault(request.require("guessId") + "/" + request.userId, new ArrayList<>()));
      return data;
    });
    server.handle(GUESS_SUBMIT, request -> {
      String guessId = request.require("guessId");
      request.require("liveStreamId");
      List<Map<String, Object>> options = new Gson().fromJson(request.require("option"), new TypeToken<List<Map<String, Object>>>() {}.getType());
      games.guessSubmits.put(guessId + "/" + request.userId, options);
      return games.voteSummary(guessId);
    });
    server.handle(GUESS_VOTES, request -> games.voteSummary(request.require("guessId")));
    server.handle(GUESS_ANSWER, request -> {
      String guessId = request.require("guessId");
      Map<Integer, String> answers = games.guessAnswers.getOrDefault(guessId, new LinkedHashMap<>());
      List<Map<String, Object>> correct = new ArrayList<>();
      for (Map.Entry<Integer, String> answer : answers.entrySet()) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("questionNumber", answer.getKey());
        option.put("optionId", answer.getValue());
        correct.add(option);
      }
      List<Map<String, Object>> submit = games.guessSubmits.get(guessId + "/" + request.userId);
      boolean right = submit != null && submit.size() == answers.size();
      for (Map<String, Object> option : submit == null ? new ArrayList<Map<String, Object>>() : submit) {
        right &= String.valueOf(option.get("optionId")).equals(answers.get(((Number) option.get("questionNumber")).intValue()));
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("correctOptions", correct);
      data.put("myAwardKsCoin", right ? games.guessCoins : 0);
      return data;
    });
    return games;
  }

  /** The k-shell paper as the user sees it: the bets, the user's stakes on them and the user's shells. */
  private Map<String, Object> kshellPaper(String userId) {
    List<Map<String, Object>> userBets = new ArrayList<>();
    for (Map<String, Object> bet : kshellBets) {
      List<Map<String, Object>> options = new ArrayList<>();
      for (Object betOption : (List<?>) bet.get("betOptions")) {
        Object option = ((Map<?, ?>) betOption).get("option");
        long amount = 0;
        for (Map<String, String> stake : kshellStakes) {
          boolean mine = stake.get("userId").equals(userId) && stake.get("optionId").equals(((Map<?, ?>) option).get("optionId"));
          amount += mine ? Long.parseLong(stake.get("amount")) : 0;
        }
        if (amount > 0) {
          Map<String, Object> userOption = new LinkedHashMap<>();
          userOption.put("option", option);
          userOption.put("amount", amount);
          userOption.put("displayAmount", String.valueOf(amount));
          options.add(userOption);
        }
      }
      Map<String, Object> userBet = new LinkedHashMap<>();
      userBet.put("betId", bet.get("betId"));
      userBet.put("userBetOptions", options);
      userBets.add(userBet);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("bets", new ArrayList<>(kshellBets));
    data.put("userBets", userBets);
    data.put("totalKshell", mShells.balances.getOrDefault(userId, 0L));
    data.put("serverTime", System.currentTimeMillis());
    return data;
  }

  /** Per question of the guess: how many submits chose each of its options. */
  private Map<String, Object> voteSummary(String guessId) {
    Map<Integer, Map<String, Integer>> counts = new java.util.TreeMap<>();
    Map<String, Object> paper = guessPapers.getOrDefault(guessId, new LinkedHashMap<>());
    for (Object question : (List<?>) paper.getOrDefault("questions", new ArrayList<>())) {
      for (Object option : (List<?>) ((Map<?, ?>) question).get("option")) {
        counts.computeIfAbsent((Integer) ((Map<?, ?>) question).get("questionNumber"), key -> new LinkedHashMap<>())
            .put(String.valueOf(((Map<?, ?>) option).get("optionId")), 0);
      }
    }
    for (Map.Entry<String, List<Map<String, Object>>> submit : guessSubmits.entrySet()) {
      if (submit.getKey().startsWith(guessId + "/")) {
        for (Map<String, Object> option : submit.getValue()) {
          counts.computeIfAbsent(((Number) option.get("questionNumber")).intValue(), key -> new LinkedHashMap<>())
              .merge(String.valueOf(option.get("optionId")), 1, Integer::sum);
        }
      }
    }
    List<Map<String, Object>> summary = new ArrayList<>();
    for (Map.Entry<Integer, Map<String, Integer>> question : counts.entrySet()) {
      int total = question.getValue().values().stream().mapToInt(Integer::intValue).sum();
      List<Map<String, Object>> votes = new ArrayList<>();
      for (Map.Entry<String, Integer> option : question.getValue().entrySet()) {
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("optionId", option.getKey());
        vote.put("voteCount", String.valueOf(option.getValue()));
        vote.put("voteRate", total == 0 ? 0f : option.getValue() / (float) total);
        votes.add(vote);
      }
      Map<String, Object> stat = new LinkedHashMap<>();
      stat.put("questionNumber", question.getKey());
      stat.put("voteCounts", votes);
      summary.add(stat);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("voteSummary", summary);
    return data;
  }

  /**
   * Adds a k-coin guess of one two-option question per title (options "yes" and "no", ids
   * "guessId-n-yes"/"-no"), worth ksCoin; the right answer of question n is answers[n - 1].
   */
  public void addGuess(String guessId, long ksCoin, String[] titles, String... answers) {
    List<Map<String, Object>> questions = new ArrayList<>();
    Map<Integer, String> right = new LinkedHashMap<>();
    for (int i = 0; i < titles.length; i++) {
      List<Map<String, Object>> options = new ArrayList<>();
      for (String body : new String[] {"yes", "no"}) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("optionId", guessId + "-" + (i + 1) + "-" + body);
        option.put("body", body);
        options.add(option);
      }
      Map<String, Object> question = new LinkedHashMap<>();
      question.put("questionNumber", i + 1);
      question.put("title", titles[i]);
      question.put("option", options);
      questions.add(question);
      right.put(i + 1, guessId + "-" + (i + 1) + "-" + answers[i]);
    }
    Map<String, Object> paper = new LinkedHashMap<>();
    paper.put("id", "paper-" + guessId);
    paper.put("ksCoin", ksCoin);
    paper.put("questionCount", questions.size());
    paper.put("questions", questions);
    guessPapers.put(guessId, paper);
    guessAnswers.put(guessId, right);
  }

  /** Adds an open bet of the k-shell guess with the given options' contents. */
  public void addBet(String betId, String title, String... options) {
    List<Map<String, Object>> betOptions = new ArrayList<>();
    for (int i = 0; i < options.length; i++) {
      Map<String, Object> option = new LinkedHashMap<>();
      option.put("optionId", betId + "-" + i);
      option.put("content", options[i]);
      Map<String, Object> betOption = new LinkedHashMap<>();
      betOption.put("option", option);
      betOption.put("odds", 2);
      betOption.put("amount", 0L);
      betOption.put("displayAmount", "0");
      betOptions.add(betOption);
    }
    Map<String, Object> bet = new LinkedHashMap<>();
    bet.put("betId", betId);
    bet.put("title", title);
    bet.put("status", 1);
    bet.put("betOptions", betOptions);
    kshellBets.add(bet);
  }

  /** Adds a grab of the packet by the user to its luck list. */
  public void addLuck(String redPackId, String userId, String userName, long dou) {
    Map<String, Object> user = new LinkedHashMap<>();
    user.put("user_id", userId);
    user.put("user_name", userName);
    Map<String, Object> luck = new LinkedHashMap<>();
    luck.put("dou", dou);
    luck.put("user", user);
    lucks.computeIfAbsent(redPackId, key -> new CopyOnWriteArrayList<>()).add(luck);
  }
}
