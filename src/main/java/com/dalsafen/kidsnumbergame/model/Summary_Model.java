/*
 * Holds one level's results for a summary display: question, wrong-answer and attempt counts,
 * lifelines used, a percentage, an image value, time taken and a mode label. The constructor sets
 * every value. Setters can change most of them later, but the mode and the seconds flag have no
 * setters.
 */
package com.dalsafen.kidsnumbergame.model;

public class Summary_Model {

    private int Level_no;
    private int total_questions;
    private int life_lineUsed;
    private int total_wrong_ans;
    private int total_attempts;
    private int image;
    /**
     * The constructor replaces these initial values.
     */
    private long time_taken=0;
    private long percentage;
    private String Mode="B+eginner Mode";
    /**
     * This is package-private, and the constructor sets it to true, so every instance built
     * through it reports time in seconds.
     */
    boolean isTimeInSeconds=false;

    public Summary_Model(int level_no, int total_questions, int life_lineUsed, int total_wrong_ans, int total_attempts, long percentage, int image, long time_taken, String mode) {
        this.Level_no = level_no;
        this.total_questions = total_questions;
        this.life_lineUsed = life_lineUsed;
        this.total_wrong_ans = total_wrong_ans;
        this.total_attempts = total_attempts;
        this.percentage = percentage;
        this.image = image;
        this.time_taken = time_taken;
        // The mode is stored as given, even when it is null.
        this.Mode = mode;
        this.isTimeInSeconds=true;
    }

    /**
     * The stored number is returned as it is, with no unit conversion; callers check
     * isTimeInSeconds to know how to read it.
     */
    public long getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(long time_taken) {
        this.time_taken = time_taken;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public long getPercentage() {
        return percentage;
    }

    public void setPercentage(long percentage) {
        this.percentage = percentage;
    }

    public String getMode() {
        // A null mode reads back here as "Beginner Mode".
        return Mode==null?"Beginner Mode":Mode;
    }



    public boolean isTimeInSeconds() {
        return isTimeInSeconds;
    }

    public int getLevel_no() {
        return Level_no;
    }

    public void setLevel_no(int level_no) {
        this.Level_no = level_no;
    }

    public int getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(int total_questions) {
        this.total_questions = total_questions;
    }

    public int getLife_lineUsed() {
        return life_lineUsed;
    }

    public void setLife_lineUsed(int life_lineUsed) {
        this.life_lineUsed = life_lineUsed;
    }

    public int getTotal_wrong_ans() {
        return total_wrong_ans;
    }

    public void setTotal_wrong_ans(int total_wrong_ans) {
        this.total_wrong_ans = total_wrong_ans;
    }

    public int getTotal_attempts() {
        return total_attempts;
    }

    public void setTotal_attempts(int total_attempts) {
        this.total_attempts = total_attempts;
    }

    @Override
    public String toString() {
        // This prints the raw fields, so a null mode shows as null rather than getMode's fallback.
        return "Summary_Model{" +
                "Level_no=" + Level_no +
                ", total_questions=" + total_questions +
                ", life_lineUsed=" + life_lineUsed +
                ", total_wrong_ans=" + total_wrong_ans +
                ", total_attempts=" + total_attempts +
                ", image=" + image +
                ", time_taken=" + time_taken +
                ", percentage=" + percentage +
                ", Mode='" + Mode + '\'' +
                ", isTimeInSeconds=" + isTimeInSeconds +
                '}';
    }
}
