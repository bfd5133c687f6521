/*
 * addLevelScore and addBonus grow the running level score. commitLevel writes both scores to the
 * preference proxy and posts LevelComplete, advanceLevel folds the level score into beforeScore
 * and bumps the stored level, and restore reads the saved scores back. startNewGame and reset wipe
 * the saved state, and getLevelTarget and getColorCount scale with the stored level.
 */
package com.cyrenex.star;

import com.cyrenex.star.model.GoldChangedEvent;
import com.cyrenex.star.model.stats.LevelComplete;
import com.cyrenex.star.board.SaveData;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.prefs.PreferenceMethod;

import java.util.Calendar;

/**
 * Process-wide game state: the current level and the saved scores live in the preference store,
 * while the running level score, the stars left and a cached ad-free flag live only in memory.
 */
public class GameProgress {

	private static final GameProgress instance = new GameProgress();
	/**
	 * Indexed by level, so level 1 needs 1500 and level 21 needs 80000; getLevelTarget extends the
	 * values past the end of the table.
	 */
	private static final int[] levelTargets = {0, 1500, 4500, 7500,
		10500, 14500, 18500, 22500, 27500, 32500, 
		37500, 42000, 46500, 51000, 55000, 59000, 
		63000, 66500, 70000, 73500, 77000, 80000};
	
	/**
	 * PreferenceHandler maps these methods onto stored keys; a getter and a setter naming the same
	 * key work on one entry.
	 */
	interface PrefStore {
		@PreferenceMethod(key="level", defaultValue="1")
		public int getLevel();
		@PreferenceMethod(key="level")
		public void setLevel(int level);
		
		@PreferenceMethod(key="best_score")
		public void setBestScore(long bestScore);
		@PreferenceMethod(key="best_score")
		public long getBestScore();
		
		@PreferenceMethod(key="sound_on")
		public void setSoundOn(boolean soundOn);
		@PreferenceMethod(key="sound_on", defaultValue="true")
		public boolean isSoundOn();
		
		@PreferenceMethod(key="gold")
		public int getGold();
		@PreferenceMethod(key="gold")
		public void setGold(int gold);
		
		@PreferenceMethod(key="music_on")
		public void setMusicOn(boolean musicOn);

		@PreferenceMethod(key="hammer_number")
		public void setHammerNumber(int number);
		@PreferenceMethod(key="hammer_number")
		public int getHammerNumber();
		
		@PreferenceMethod(key="level_score")
		public void setLevelScore(long levelScore);
		@PreferenceMethod(key="level_score")
		public long getLevelScore();
		
		@PreferenceMethod(key="before_score")
		public void setBeforeScore(long beforeScore);
		@PreferenceMethod(key="before_score")
		public long getBeforeScore();
		
		@PreferenceMethod(key="game_saved")
		public void setGameSaved(boolean saved);
		@PreferenceMethod(key="game_saved")
		public boolean isGameSaved();
		
		@PreferenceMethod(key="retry_count")
		public void setRetryCount(int count);
		@PreferenceMethod(key="retry_count")
		public int getRetryCount();
		
		@PreferenceMethod(key="no_ad")
		public void setNoAd(boolean noAd);
		@PreferenceMethod(key="no_ad")
		public boolean isNoAd();
		
		@PreferenceMethod(key="first_recharge_bought")
		public void setFirstRechargeBought(boolean bought);
		@PreferenceMethod(key="first_recharge_bought")
		public boolean isFirstRechargeBought();
		
		@PreferenceMethod(key="video_ad_stamp", defaultValue="0")
		public long getVideoAdStamp();
		@PreferenceMethod(key="video_ad_stamp")
		public void setVideoAdStamp(long stamp);
		
		@PreferenceMethod(key="video_ad", defaultValue="0")
		public int getVideoAdCount();
		@PreferenceMethod(key="video_ad")
		public void setVideoAdCount(int count);
		
	}
	
	public static GameProgress getInstance(){
		return instance;
	}
	
	private final PrefStore prefs = PreferenceHandler.createProxy(PrefStore.class, 
			"PopEmoji.data");
	
	private long beforeScore;
	private long levelScore;
	private int starsLeft;
	/**
	 * Read once when the singleton is built; setNoAd writes both this cache and the store.
	 */
	private boolean noAd = prefs.isNoAd();
	
	public long getBeforeScore() {
		return beforeScore;
	}

	public void setBeforeScore(long beforeScore) {
		this.beforeScore = beforeScore;
	}

	public long getLevelScore() {
		return levelScore;
	}

	public void setLevelScore(long levelScore) {
		this.levelScore = levelScore;
	}

	public long getTotalScore(){
		return beforeScore + levelScore;
	}
	
	/**
	 * Reloads the level score and beforeScore that commitLevel last saved.
	 */
	public void restore(){
		levelScore = 0L;
		prefs.setLevel(prefs.getLevel());
		levelScore = prefs.getLevelScore();
		beforeScore = prefs.getBeforeScore();
	}
	
	/**
	 * reset clears the stored level, scores and save but leaves these fields alone, so they are
	 * zeroed here.
	 */
	public void startNewGame(){
		prefs.setLevel(1);
		beforeScore = 0;
		levelScore = 0;
		reset();
	}
	
	/**
	 * For example, 3000 before and 1200 in the level give 4200 and 0. Only the level is stored
	 * here; the scores wait for commitLevel.
	 */
	public void advanceLevel(){
		prefs.setLevel(prefs.getLevel() + 1);
		starsLeft = 0;
		beforeScore += levelScore;
		levelScore = 0;
	}
	
	public void clearLevelScore(){
		levelScore = 0;
	}
	
	public int getRetryCount(){
		return prefs.getRetryCount();
	}
	
	public void incrementRetryCount(){
		prefs.setRetryCount(prefs.getRetryCount() + 1);
	}
	
	public long getLevelTarget(){
		int level = getLevel();
		long target = 0;
		if (level < levelTargets.length){
			target = levelTargets[level];
		} else {
			// Past the table, 80000 grows by 2500 a level and by 13000 per full group of five.
			// Level 22 gives l=1 and 82500, level 25 gives 90000, and level 26 gives l=5 and
			// 93000.
			int i = levelTargets[levelTargets.length - 1];
			int l = level - levelTargets.length + 1;
			i = i + (l / 5) * 13000;
			target = (l % 5) * 2500 + i;
		}
		return target;
	}
	
	/**
	 * get the number of star colours at the current level
	 */
	public int getColorCount(){
		// Levels below 10 use 3 colours, 10 to 19 use 4, and 20 and up use 5.
		return prefs.getLevel() < 10 ? 3 : (prefs.getLevel() < 20 ? 4 : 5);
	}
	
	public int getLevel(){
		return prefs.getLevel();
	}
	
	public void addLevelScore(long score){
		levelScore += score;
	}
	
	/*
	 * 连消奖励加分 bonus for combo
	 */
	public void addBonus(int groupSize){
		// A group of one earns nothing; otherwise the bonus is 5 times the square, so 4 gives 80.
		if (groupSize != 1){
			levelScore += 5 * groupSize * groupSize;
		}
	}
	
	/**
	 * 计算普通分数加分
	 * @param count 当前被消除的图案个数
	 */
	public long scoreForCount(int count) {
		// Removing 3 gives 35.
		return count * 10 + 5;
	}
	
	public boolean isGameSaved(){
		return prefs.isGameSaved();
	}
	
	public boolean isSoundOn(){
		return prefs.isSoundOn();
	}
	
	public void setAudioEnabled(boolean enabled){
		prefs.setSoundOn(enabled);
		prefs.setMusicOn(enabled);
	}
	
	public int getGold(){
		return prefs.getGold();
	}
	
	public void setGold(int gold){
		prefs.setGold(gold);
	}
	
	public void addGold(int gold){
		// A negative amount subtracts. The event carries the amount passed, not the new balance,
		// and is skipped while the app or its bus does not exist yet.
		setGold(getGold() + gold);
		if (GameApp.instance != null && GameApp.instance.eventBus != null) {
			GameApp.instance.eventBus.post(new GoldChangedEvent(gold));
		}
	}
	
	public boolean isNoAd(){
		return noAd;
	}
	
	public GameProgress setNoAd(boolean noAd){
		this.noAd = noAd;
		prefs.setNoAd(noAd);
		return this;
	}
	
	public boolean isFirstRechargeBought(){
		return prefs.isFirstRechargeBought();
	}
	
	public void setFirstRechargeBought(boolean bought){
		prefs.setFirstRechargeBought(bought);
	}
	
	public int getHammerCount(){
		return prefs.getHammerNumber();
	}
	
	public void setHammerCount(int count){
		prefs.setHammerNumber(count);
	}
	
	public void setStarsLeft(int starsLeft) {
		this.starsLeft = starsLeft;
	}
	
	public int getStarsLeft(){
		return starsLeft;
	}
	
	public void commitLevel(){
		/**
		 * update best score
		 */
		if (getTotalScore() > prefs.getBestScore()){
			prefs.setBestScore(getTotalScore());
		}
		
		prefs.setLevelScore(levelScore);
		prefs.setBeforeScore(beforeScore);
		prefs.setGameSaved(true);
		// Posts with no null check, so GameApp.instance must already be set.
		GameApp.instance.eventBus.post(new LevelComplete(prefs.getLevel(), getTotalScore()));
	}
	
	public void reset(){
		prefs.setLevel(1);
		prefs.setLevelScore(0);
		prefs.setBeforeScore(0);
		prefs.setGameSaved(false);
		prefs.setRetryCount(0);
		SaveData.create().delete();
	}

	/**
	 * 每天最多提示六次免费视频
	 * @return 剩余次数
	 */
	public int getRemainingDailyAds(){
		// Builds today's local midnight: HOUR 0 with AM_PM 0, then the smaller fields cleared.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR, 0);
		start.set(Calendar.AM_PM, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		long startTime = start.getTimeInMillis();
		// A stamp before midnight means the stored count is from an earlier day, so all 6 are
		// left.
		if (prefs.getVideoAdStamp() < startTime){
			return 6;
		} else {
			return 6 - prefs.getVideoAdCount();
		}
	}
	
	/**
	 * Counts a free video shown today, against the six a day of getRemainingDailyAds.
	 */
	public void countDailyAd(){
		// 7 minus the remaining count is today's used count plus this one, e.g. 7 - 6 = 1 for the
		// first ad. It is worked out before the stamp moves, since getRemainingDailyAds reads the
		// old stamp.
		prefs.setVideoAdCount(7 - getRemainingDailyAds());
		prefs.setVideoAdStamp(System.currentTimeMillis());
	}
	
	public boolean isMorning(){
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(System.currentTimeMillis());
		// AM_PM 0 is AM, so this is true from midnight until noon.
		return start.get(Calendar.AM_PM) == 0;
	}
	
}
