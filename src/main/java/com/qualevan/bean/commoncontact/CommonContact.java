/*
 * Contact record with certificate fields and a selection flag, plus helpers that map the
 * certificate type id to a position index and a display name. equals and hashCode use only ID,
 * while equalCertNo compares name and certificate instead.
 */
package com.qualevan.bean.commoncontact;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CommonContact implements Serializable{

	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;
	@Expose
	public int ID;
	public String CustomerID;
	@Expose
	public String FullName;
	@Expose
	public String CertNo;
	@Expose
	public int CertID;
	public String AreaID;
	public String Address;
	public String Tel;
	@Expose
	public String Mobile;
	public String Email;
	public int TypeID;
	public int Sex;
	public String AddTime;

	public boolean isSelected;

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * This object's FullName and CertNo must be non-null; the other contact's may be null, and
	 * then they compare unequal.
	 */
	public boolean equalCertNo(CommonContact comm) {
		return FullName.equals(comm.FullName) && CertNo.equals(comm.CertNo)
				&& CertID == comm.CertID;
	}

	/**
	 * Position 0 maps to CertID 1, position 1 to 3, and any other position to 7.
	 */
	public int getCertIDByPosition(int order) {
		int certID;
		switch (order) {
		case 0:
			certID = 1;
			break;
		case 1:
			certID = 3;
			break;
		default:
			certID = 7;
		}
		return certID;
	}

	/**
	 * Inverse of getCertIDByPosition for 1 and 3; any other CertID gives 2, so CertID 5
	 * round-trips to 7.
	 */
	public int getPositionByCertID() {
		int i = 1;
		if (CertID == 1)
			i = 0;
		else if (CertID == 3)
			i = 1;
		else
			i = 2;
		return i;
	}

	public String getCertName() {
		// 1 gives the ID-card label, 3 the passport label, and anything else the label for other.
		return CertID == 1 ? "身份证" : CertID == 3 ? "护照" : "其他";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		return prime + ID;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CommonContact other = (CommonContact) obj;
		if (ID != other.ID)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CommonContact [ID=" + ID + ", FullName=" + FullName
				+ ", Mobile=" + Mobile + "]";
	}
}
