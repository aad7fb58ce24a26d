package com.qualevan.activity.news;

class TabAnimatorListener implements com.b.a.a_2.a_3
{
	final TabBar	owner;

	TabAnimatorListener(TabBar owner)
	{
		this.owner = owner;
	}

	@Override
	public void b(com.b.a.a_2 animator)
	{

	}

	@Override
	public void c(com.b.a.a_2 animator)
	{

	}

	@Override
	public void a(com.b.a.a_2 animator)
	{
		owner.refreshColors();
	}

	@Override
	public void d(com.b.a.a_2 animator)
	{

	}
}
