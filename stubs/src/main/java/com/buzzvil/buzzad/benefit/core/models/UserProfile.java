/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.core.models;

public class UserProfile {
    public enum Gender { MALE, FEMALE }

    private final String userId;
    private final Gender gender;
    private final int birthYear;

    private UserProfile(String userId, Gender gender, int birthYear) {
        this.userId = userId;
        this.gender = gender;
        this.birthYear = birthYear;
    }

    public static class Builder {
        private String userId;
        private Gender gender;
        private int birthYear;

        /** Starts from the given profile's fields, or from none when it is null. */
        public Builder(UserProfile profile) {
            if (profile != null) {
                userId = profile.userId;
                gender = profile.gender;
                birthYear = profile.birthYear;
            }
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(userId, gender, birthYear);
        }
    }
}
