/*
 * Holds the data of a withdrawal confirmation: an amount, a list of bank cards with one default
 * card, and a list of withdrawal entries, each with its own id, amount and selected flag. All
 * amounts are strings. Nothing here ties the default card to an entry of the card list or keeps
 * the selected flags consistent with each other. Only the nested card type is Serializable, so a
 * single card can be passed whole as a Serializable extra, while the outer bean and the withdrawal
 * entry cannot.
 */
package model;

import java.io.Serializable;
import java.util.List;

public class WithdrawConfirmBean {
    /**
     * Text, not a number; no parsing or rounding happens in this bean.
     */
    private String amount;
    private List<BankCardInfoEntry> bankCards;
    /**
     * A separate reference from bankCards; the bean does not check that it is one of the cards in
     * that list.
     */
    private BankCardInfoEntry defaultBankCard;
    /**
     * Each entry carries its own selected flag, and nothing here limits how many are set.
     */
    private List<WithdrawalInfoEntry> withdrawalInfoList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<BankCardInfoEntry> getBankCards() {
        return bankCards;
    }

    public void setBankCards(List<BankCardInfoEntry> bankCards) {
        this.bankCards = bankCards;
    }

    public BankCardInfoEntry getDefaultBankCard() {
        return defaultBankCard;
    }

    public void setDefaultBankCard(BankCardInfoEntry defaultBankCard) {
        this.defaultBankCard = defaultBankCard;
    }

    public List<WithdrawalInfoEntry> getWithdrawalInfoList() {
        return withdrawalInfoList;
    }

    public void setWithdrawalInfoList(List<WithdrawalInfoEntry> withdrawalInfoList) {
        this.withdrawalInfoList = withdrawalInfoList;
    }

    /**
     * Serializable so a card can be handed on whole; every field is a string, which serializes as
     * it is.
     */
    public static class BankCardInfoEntry implements Serializable {
        private String cardId;
        private String bankName;
        private String bankCardTail;
        private String icon;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardTail() {
            return bankCardTail;
        }

        public void setBankCardTail(String bankCardTail) {
            this.bankCardTail = bankCardTail;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }

    public static class WithdrawalInfoEntry {
        private String id;
        private String amount;
        /**
         * Primitive, so it is false until it is set.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
